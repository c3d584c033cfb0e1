/*
 * Builds the test videos. add creates the file on disk only when asked, but always inserts a
 * matching row into the fake MediaStore video table, so a test can have rows whose files are
 * missing. reset is called first in each test's setup, before any add, and idle drains posted
 * main-thread work once the loads have run.
 */
package app.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.mediautil.FakeMediaProvider;
import app.ui.PlayerSettings;

/** Videos for the tests: a file under external storage (unless gone) and its fake MediaStore row. */
public class VideoRows {
    public static String folder(String name) {
        // The path ends with "/", and add joins the name to it through File.
        return Environment.getExternalStorageDirectory().getPath() + "/" + name + "/";
    }

    /** Fresh fake media store; AsyncTasks run their background part at once. */
    public static void reset() {
        FakeMediaProvider.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static File add(long id, String folder, String name, long size, long duration, boolean onDisk) throws IOException {
        File file = new File(folder, name);
        if (onDisk) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // Both dates are 1600000000 plus the id, so a higher id means a later date. The title is
        // the name without ".mp4", and the bucket is the parent folder's name.
        FakeMediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", id, "_data", file.getPath(),
                "_display_name", name, "bucket_display_name", file.getParentFile().getName(), "_size", size,
                "duration", duration, "date_added", 1600000000L + id, "date_modified", 1600000000L + id,
                "title", name.replace(".mp4", ""), "resolution", "640x360");
        return file;
    }

    public static List<String> names(List<PlayerSettings> videos) {
        List<String> names = new ArrayList<>();
        // Names come out in the same order as the list, which is what the ordering assertions
        // compare against.
        for (PlayerSettings video : videos) names.add(video.displayName);
        return names;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
