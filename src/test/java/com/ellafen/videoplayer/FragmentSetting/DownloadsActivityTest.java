/*
 * Checks that the downloads screen lists finished files from the download folder and queued
 * records, and reloads after the add screen returns. The folder is emptied and a three-byte file
 * written, the recorder singleton is reset, and AsyncTask work runs inline so lists fill during
 * idle. A record queued after the screen starts appears only once the screen has received a result
 * from AddDownloads and resumed.
 */
package com.ellafen.videoplayer.FragmentSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import app.mediautil.AppPaths;
import app.recorder.DownloadRecorder;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    @Test
    public void listsQueuedAndDownloadedVideosAndReloadsAfterAdding() throws Exception {
        DownloadRecorder.instance = null;
        File folder = new File(AppPaths.getDownloadFolder());
        for (File f : folder.listFiles()) f.delete();
        Files.write(new File(folder, "done.mp4").toPath(), new byte[3]);
        // Running each task on the calling thread makes list loading finish synchronously on the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class).setup();
        DownloadsActivity activity = controller.get();
        DownloadRecorder.getInstance(activity).record("9", "video/mp4", "http://h/w.mp4", "http://h", "Waiting clip", false, "h");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("themeBlack", activity.theme.themeKey); // the loaded theme reaches the screen
        assertEquals(1, activity.downloadsFragment.rows.size());
        // A row is the name, a newline, then details, so only the name prefix is fixed here.
        assertTrue(activity.downloadsFragment.rows.get(0).startsWith("done.mp4\n"));

        activity.findViewById(R.id.ivAddDownload).performClick();
        ShadowActivity.IntentForResult added = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddDownloads.class.getName(), added.intent.getComponent().getClassName());
        // The result arrives while the activity is stopped. The queued item shows first with the
        // waiting text only after restart and resume.
        controller.pause().stop();
        shadowOf(activity).receiveResult(added.intent, Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Waiting clip\n" + activity.getString(R.string.download_waiting), activity.downloadsFragment.rows.get(0));
        assertEquals(2, activity.downloadsFragment.rows.size());
    }
}
