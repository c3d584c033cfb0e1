/*
 * Checks the watched-history and favourites screens, which read video rows from two SQLite helpers
 * and open the player for a tapped row. insert writes one row with every other column set to "1",
 * using str-prefixed column names for history and plain names for favourites. playsAt taps a list
 * row and checks that the player was started for result 1001. The intent must carry the tapped
 * position and a bundled list whose entry at that position has the expected id. History rows whose
 * file is missing are dropped, and favourites are listed with the latest-inserted row first.
 */
package com.ellafen.videoplayer.FragmentSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.database.HistoryDatabase;
import app.database.VideoFavDatabase;
import app.ui.PlayerSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void watchedHistoryListsExistingFilesAndPlaysTheTappedOne() throws IOException {
        File video = new File(context.getExternalFilesDir(null), "clip.mp4");
        // The first history path is a real empty file and the second points nowhere, so only id 7
        // is listed.
        video.createNewFile();
        insert(new HistoryDatabase(context), "History", "str", video.getPath(), "7");
        insert(new HistoryDatabase(context), "History", "str", "/gone.mp4", "8");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals(1, activity.adapter.getItemCount());
        playsAt(activity, activity.recyclerView, 0, "7");
    }

    @Test
    public void favouritesAreListedNewestFirst() {
        insert(new VideoFavDatabase(context), "VideoTable", "", "/a.mp4", "1");
        // Inserted with ids 1 then 2; finding id 2 at position 0 shows that the later row comes
        // first.
        insert(new VideoFavDatabase(context), "VideoTable", "", "/b.mp4", "2");
        FavouriteActivity activity = Robolectric.setupActivity(FavouriteActivity.class);
        assertEquals(2, activity.adapter.getItemCount());
        playsAt(activity, activity.recyclerView, 0, "2");
    }

    private static void playsAt(Activity activity, androidx.recyclerview.widget.RecyclerView list, int position, String id) {
        // Idling first lets the RecyclerView lay out, so findViewHolderForAdapterPosition returns
        // a holder instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, player.requestCode);
        assertEquals(ActivityVideoPlayer.class.getName(), player.intent.getComponent().getClassName());
        assertEquals(position, player.intent.getIntExtra("position", -1));
        // The list travels as a Serializable ArrayList inside the Bundle extra named "Bundle".
        ArrayList<?> videos = (ArrayList<?>) player.intent.getBundleExtra("Bundle").getSerializable("videos");
        assertEquals(id, ((PlayerSettings) videos.get(position)).videoId);
    }

    /** One row: the path in the thumb-path column, the id in the id column, numbers elsewhere. */
    private static void insert(SQLiteOpenHelper db, String table, String prefix, String path, String id) {
        ContentValues row = new ContentValues();
        // Only emptiness is tested, so any non-empty prefix selects the str-prefixed history
        // column names.
        String[] columns = prefix.isEmpty()
                ? new String[]{"folderName", "displayName", "size", "duration", "dateModification", "title", "videoUri", "resolution", "orientation"}
                : new String[]{"strFolderName", "strDisplayName", "strSize", "strDuration", "strDateModification", "strTitle", "strVideoUri", "strResolution", "strOrientation"};
        for (String column : columns) row.put(column, "1");
        row.put(prefix.isEmpty() ? "thumbPath" : "strTumbPath", path);
        row.put(prefix.isEmpty() ? "video_id" : "strVideoId", id);
        db.getWritableDatabase().insert(table, null, row);
    }
}
