/*
 * Turns a path-based success or failure report into the converter's callback, wrapping the output
 * path in a File. The converter's callback must already be set when either report arrives.
 */
package converter;

import java.io.File;

/**
 * Hands AudioExtractor's result on to the converter's callback.
 */
public class ExtractListener {
    public AudioConverter converter;

    public ExtractListener(AudioConverter converter) {
        this.converter = converter;
    }

    public void onSuccess(String outputPath) {
        converter.callback.onSuccess(new File(outputPath));
    }

    public void onFailure(Exception e) {
        converter.callback.onFailure(e);
    }
}
