package converter;

import android.content.Context;

import java.io.File;

import audioformat.AudioFormat;

/**
 * One conversion: the picked video, the output format and who hears the result. Mp4ToMp3Activity
 * checks the input and runs AudioExtractor itself.
 */
public class AudioConverter {
    public Context context;
    public File inputFile;
    public AudioFormat format;
    public ConvertListener callback;

    public AudioConverter(Context context) {
        this.context = context;
    }
}
