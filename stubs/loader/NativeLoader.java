// Stand-in for the ffmpeg binary loader singleton (FFmpeg) that AppController's inlined
// loadBinary block fills in. No ffmpeg binary ships with the app.
package loader;

import android.content.Context;

public class NativeLoader {
    public static NativeLoader instance;

    public final Context context;
    public LoadTask task;

    public NativeLoader(Context context) {
        this.context = context;
    }
}
