/*
 * Tests the status-video screen and the two player activities opened from it. Its recent tab lists
 * videos from the statuses folder and its saved tab lists copies in the app's own folder. setUp
 * points the app directory at Robolectric's external storage and clears FileProvider's cached
 * roots, so share URIs resolve under it. Each test writes files with chosen modification times,
 * opens the screen and taps a grid item. It then starts the recorded intent as a real activity and
 * feeds its result back. Selecting a tab or receiving any result reloads the lists, non-video
 * files are left out, and the newest video comes first.
 */
package com.ellafen.videoplayer.FragmentBrowser.WhatsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ellafen.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.mediautil.AppPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsAppActivityTest {
    private Application app;
    private File statuses;
    private File saved;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        String ext = Environment.getExternalStorageDirectory().getPath();
        // Both are read once per class loader; point them at this test's storage.
        AppPaths.appDirectory = ext + File.separator + "Video Player";
        // FileProvider keeps parsed path roots in a static map; clearing it makes the next share
        // build them again from the storage set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Both folders come from string resources, so the test uses the same locations as the
        // screen under test.
        statuses = new File(ext + app.getString(R.string.imageFolderPath));
        saved = new File(AppPaths.appDirectory + app.getString(R.string.savedDataFolderPath));
    }

    private static File video(File dir, String name, long modified) throws IOException {
        // mkdirs also creates missing parents, including the app directory that the save test
        // expects to be absent at first.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own name as content, so a saved copy can be checked by reading
            // it back.
            out.write(name.getBytes());
        }
        // The modification time sets the order. In the save test "new.mp4" at 2000 comes before
        // "old.mp4" at 1000, at grid position 0.
        file.setLastModified(modified);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WhatsAppActivity open() {
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T play(ShadowActivity.IntentForResult started, Class<T> type, String path, int request) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(path, started.intent.getStringExtra("dirPath"));
        // Masking keeps the low 16 bits, so a code with higher bits added by the fragment
        // framework still matches 551 or 50.
        assertEquals(request, started.requestCode & 0xffff);
        // The recorded intent is replayed into a real activity, so the player gets exactly the
        // dirPath the grid sent.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return activity;
    }

    /** Share goes out as a chooser around a provider URI of the file. */
    private static void assertShares(Activity activity, int button, File file) {
        activity.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the share intent wrapped in it carries the file URI as
        // its stream extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ellafen.videoplayer.provider", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    // J-browser-8
    @Test
    public void tabsReloadOnTapAndOnAnyResult() throws IOException {
        WhatsAppActivity activity = open();
        video(statuses, "recent.mp4", 1000);
        video(saved, "saved.mp4", 1000);

        // The files were created after the screen opened. Selecting the saved tab reloads only
        // that list, so the recent list still shows 0.
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.savedFragment.adapter.getCount());
        assertEquals(0, activity.recentFragment.adapter.getCount());

        // An arbitrary request code with a cancelled result still triggers a reload, which now
        // picks up the recent file.
        activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.recentFragment.adapter.getCount());
    }

    @Test
    public void afterRotationTabsAndResultsReloadTheShownLists() throws IOException {
        ActivityController<WhatsAppActivity> controller = Robolectric.buildActivity(WhatsAppActivity.class).setup();
        // recreate stands for a rotation. The new instance from controller.get() must still reload
        // the fragments that are actually shown.
        controller.recreate();
        idle();
        WhatsAppActivity activity = controller.get();
        video(statuses, "recent.mp4", 1000);
        video(saved, "saved.mp4", 1000);
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.savedFragment.adapter.getCount());
        activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.recentFragment.adapter.getCount());
    }

    // J-browser-9 / J-videos-15
    @Test
    public void statusIsPlayedAndSavedIntoAFreshFolder() throws IOException {
        video(statuses, "old.mp4", 1000);
        File newest = video(statuses, "new.mp4", 2000);
        video(statuses, "note.txt", 3000);
        // The app directory must not exist yet, so saving has to create its folder itself.
        assertFalse(new File(AppPaths.appDirectory).exists());
        WhatsAppActivity whatsApp = open();
        assertEquals(2, whatsApp.recentFragment.adapter.getCount());

        whatsApp.recentFragment.gridView.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(whatsApp).getNextStartedActivityForResult();
        VideoSaveActivity player = play(started, VideoSaveActivity.class, newest.getPath(), 551);
        // In this player the button with id imageShareButton performs the save and
        // imageDownloadButton performs the share; storage permissions are granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.findViewById(R.id.imageShareButton).performClick();
        assertEquals("new.mp4", new String(Files.readAllBytes(new File(saved, "new.mp4").toPath())));
        assertShares(player, R.id.imageDownloadButton, newest);

        player.findViewById(R.id.ivBack).performClick();
        assertTrue(player.isFinishing());
        // The result code the player set is passed back, and the reload makes the saved tab show
        // the new copy.
        shadowOf(whatsApp).receiveResult(started.intent, shadowOf(player).getResultCode(), null);
        assertEquals(1, whatsApp.savedFragment.adapter.getCount());
    }

    // J-browser-10 / J-videos-16
    @Test
    public void savedCopyIsPlayedSharedAndDeletedAfterConfirmation() throws IOException {
        File copy = video(saved, "copy.mp4", 1000);
        WhatsAppActivity whatsApp = open();
        assertEquals(1, whatsApp.savedFragment.adapter.getCount());

        whatsApp.savedFragment.gridView.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(whatsApp).getNextStartedActivityForResult();
        VideoShareActivity player = play(started, VideoShareActivity.class, copy.getPath(), 50);
        assertShares(player, R.id.imageShareButton, copy);

        player.findViewById(R.id.videoDeleteButton).performClick();
        // Delete only opens a confirmation dialog; the file still exists until OK is clicked in
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(copy.exists());
        dialog.findViewById(R.id.btnFileActionOk).performClick();
        assertFalse(copy.exists());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // RESULT_OK sent back to the list reloads the saved tab, which is now empty.
        shadowOf(whatsApp).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(0, whatsApp.savedFragment.adapter.getCount());
    }
}
