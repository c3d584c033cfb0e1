/*
 * Tests MediaUtils against FakeMediaProvider, which answers MediaStore queries with the rows added
 * in setUp. The tests cover folder grouping, the videos of one folder, the share intent, duration
 * and size formatting, path helpers, and the dialog and refresh helpers. Before each test, setUp
 * installs a fresh provider and seeds five videos under external storage, some of them edge cases.
 */
package app.mediautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import app.model.VideoFolder;
import app.ui.PlayerSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaUtilsTest {
    private final Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private Activity activity;
    private String movies;

    /**
     * When onDisk is true the file is created first. The row's _id, path, names, duration and
     * title vary, while size, date and resolution are the same for every video.
     */
    private void video(long id, String path, long duration, boolean onDisk) throws Exception {
        if (onDisk) {
            new File(path).getParentFile().mkdirs();
            new File(path).createNewFile();
        }
        FakeMediaProvider.add(videos, "_id", id, "_data", path, "_display_name", new File(path).getName(),
                "bucket_display_name", new File(path).getParentFile().getName(), "_size", 2048L,
                "duration", duration, "date_modified", 1600000000L, "title", "t" + id, "resolution", "640x360");
    }

    @Before
    public void setUp() throws Exception {
        // The provider's rows and FileProvider's cached root are reset here, so each test starts
        // from its own storage.
        FakeMediaProvider.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        String root = Environment.getExternalStorageDirectory().getPath();
        movies = root + "/Movies/";
        video(1, movies + "a.mp4", 65000, true);
        video(2, movies + "b.mp4", 0, true);             // no duration
        video(3, movies + "sub/c.mp4", 1000, true);      // in a subfolder
        video(4, root + "/Clips/d.mp4", 1000, true);
        video(5, root + "/Gone/e.mp4", 1000, false);      // deleted file
    }

    @Test
    public void foldersAndVideosOfAFolderFromMediaStore() {
        ArrayList<VideoFolder> folders = MediaUtils.getAllFolders(activity);
        // The five rows lie in four parent directories, and three folders are expected. Movies
        // counts two videos, a.mp4 and b.mp4, so sub/c.mp4 is not counted in it.
        assertEquals(3, folders.size());
        assertEquals(movies, folders.get(0).folderPath);
        assertEquals("Movies", folders.get(0).folderName);
        assertEquals(2, folders.get(0).videoCount);

        ArrayList<PlayerSettings> list = MediaUtils.getVideosInFolder(activity, movies, "title", "ASC");
        // Of the three rows under Movies/, only a.mp4 comes back: b.mp4, with zero duration, and
        // sub/c.mp4 are both left out.
        assertEquals(1, list.size());
        PlayerSettings v = list.get(0);
        assertEquals("1", v.videoId);
        assertEquals(movies + "a.mp4", v.path);
        assertEquals("Movies", v.folderName);
        assertEquals("a.mp4", v.displayName);
        // Numeric columns come back as strings, and videoUri is the collection uri with "/" and
        // the id appended.
        assertEquals("2048", v.size);
        assertEquals("65000", v.duration);
        assertEquals("1600000000", v.dateModified);
        assertEquals("t1", v.title);
        assertEquals("640x360", v.resolution);
        assertEquals(videos + "/1", v.videoUri);
    }

    @Test
    public void shareVideoSendsAFileProviderUri() {
        // The provider resolves videos/1 to row 1 by its _id. That row's file path must come out
        // as a uri under the app's provider authority, inside a chooser intent.
        MediaUtils.shareVideo(activity, Uri.parse(videos + "/1"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ellafen.videoplayer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Movies/a.mp4"));
        assertEquals("video/*", send.getType());
    }

    @Test
    public void formattingAndPathRules() {
        // 65000 ms is 1 min 5 s, giving "01:05", and 3725000 ms adds an hour field. 90000000 ms is
        // 25 h: formatDuration shows it as "1 days 01:00:00", while formatTime drops the day.
        assertEquals("01:05", MediaUtils.formatDuration(65000));
        assertEquals("01:02:05", MediaUtils.formatDuration(3725000));
        assertEquals("1 days 01:00:00", MediaUtils.formatDuration(90000000));
        assertEquals("01:00:00", MediaUtils.formatTime(90000000));
        // Exactly 1024 is still shown in Bytes, 1536 = 1.5 × 1024 gives "1.5 KB", and 2684354560 =
        // 2.5 × 1024³ gives "2.5 GB".
        assertEquals("1024.0 Bytes", MediaUtils.formatFileSize(1024));
        assertEquals("1.5 KB", MediaUtils.formatFileSize(1536));
        assertEquals("2.5 GB", MediaUtils.formatFileSize(2684354560L));
        // The directory and the .mp4 extension are kept; only the base name changes.
        assertEquals("/a/b/new.mp4", MediaUtils.replaceFileName("/a/b/clip.mp4", "new"));
        assertEquals("content://media/external/audio/albumart/7", MediaUtils.getAlbumArtUri(7).toString());
    }

    @Test
    public void progressDialogAndRefreshIndicator() {
        Dialog dialog = MediaUtils.createProgressDialog(activity);
        dialog.show();
        MediaUtils.dismissDialog(dialog);
        assertFalse(dialog.isShowing());
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        MediaUtils.startRefreshing(refresh);
        assertTrue(refresh.isRefreshing());
        MediaUtils.stopRefreshing(refresh);
        assertFalse(refresh.isRefreshing());
    }
}
