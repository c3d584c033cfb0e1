// Stand-in for the ffmpeg binary load task: there is no binary in the assets for any ABI, so the
// load fails at once.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

public class FFmpegLoadLibraryAsyncTask {
    private final LoadBinaryResponseHandler callback;

    public FFmpegLoadLibraryAsyncTask(Context context, String abiAssetDir, LoadBinaryResponseHandler callback) {
        this.callback = callback;
    }

    public void execute() {
        callback.onFailure();
    }
}
