// Stand-in for the ffmpeg binary load task: there is no binary in the assets for any ABI, so the
// load fails at once.
package loader;

import android.content.Context;

public class LoadTask {
    private final LoadCallback callback;

    public LoadTask(Context context, String abiAssetDir, LoadCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        callback.onFailure();
    }
}
