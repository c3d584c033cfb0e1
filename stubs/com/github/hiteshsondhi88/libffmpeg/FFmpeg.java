// Stand-in for the ffmpeg binary loader singleton that AppController's inlined
// loadBinary block fills in. No ffmpeg binary ships with the app.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

public class FFmpeg {
    public static FFmpeg instance;

    public final Context context;
    public FFmpegLoadLibraryAsyncTask ffmpegLoadLibraryAsyncTask;

    public FFmpeg(Context context) {
        this.context = context;
    }
}
