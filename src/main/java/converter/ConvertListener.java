package converter;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.ellafen.videoplayer.VideoToAudioConvert.Mp4ToMp3Activity;

import java.io.File;

import app.mediautil.MediaUtils;

/**
 * Result of a conversion on the main thread. A new file is scanned into the media store and the
 * list reloads once it is there (the reload closes the progress dialog); a failure closes the
 * dialog and shows why.
 */
public class ConvertListener {
    public Mp4ToMp3Activity activity;

    public ConvertListener(Mp4ToMp3Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(File outputFile) {
        MediaScannerConnection.scanFile(activity, new String[]{outputFile.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.loadAudioFiles();
                            }
                        });
                    }
                });
    }

    public void onFailure(Exception e) {
        MediaUtils.dismissDialog(activity.progressDialog);
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
