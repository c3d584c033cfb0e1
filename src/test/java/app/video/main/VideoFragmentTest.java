/*
 * Tests VideoFragment, the screen holding a video tab and a folder tab, against five fake videos
 * in a Movies folder. setUp saves a sort by duration in descending order. "gone.mp4" has no file
 * and "empty.mp4" has zero duration, and neither shows up in the list. show hosts a fragment in a
 * bare activity and drains the looper so its loads finish before the test reads them. The tests
 * cover the view-mode toggle, refresh, the reload order, folder-row colours and the history strip.
 */
package app.video.main;

import static app.video.VideoRows.add;
import static app.video.VideoRows.idle;
import static app.video.VideoRows.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ellafen.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.database.HistoryDatabase;
import app.mediautil.FakeMediaProvider;
import app.prefs.AppPreferences;
import app.video.VideoRows;
import app.video.tab.VideoTabFragment;
import app.ui.ThemeData;
import folder.FolderAdapter;
import folder.FolderFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String movies = VideoRows.folder("Movies");
    private File watched;

    @Before
    public void setUp() throws Exception {
        VideoRows.reset();
        // The first file is kept so that the history row can point its thumbnail path at a file
        // that exists.
        watched = add(1, movies, "b.mp4", 2_000_000, 4000, true);
        add(2, movies, "A.mp4", 900_000_000, 2000, true);
        add(3, movies, "c.mp4", 10_000_000, 3000, true);
        add(4, movies, "gone.mp4", 5, 5000, false);
        add(5, movies, "empty.mp4", 5, 0, true);
        // getInstance is called first so that AppPreferences.appContext is set before its
        // preferences are written.
        AppPreferences.getInstance(context);
        AppPreferences.appContext.getSharedPreferences("Video Player", 0).edit()
                .putString("SORT_VIDEO_BY", "duration").putString("SORTING_ORDER", "DESC").commit();
    }

    private VideoFragment show() {
        return show(new VideoFragment());
    }

    private VideoFragment show(VideoFragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the pager adapter and its pages exist
        // when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return page;
    }

    @Test
    public void videoPageListsExistingVideosBySavedSortInAGridWithAnEmptyAdSlot() {
        VideoTabFragment videos = (VideoTabFragment) show().pagerAdapter.videoFragment;
        // Duration, descending: b (4000), c (3000), A (2000). A.mp4 is by far the largest file yet
        // comes last, which shows size plays no part.
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "A.mp4"), names(videos.videos));
        assertEquals(2, videos.layoutManager.getSpanCount());
        // View mode 0 with two columns is the starting grid.
        assertEquals(0, videos.adapter.viewMode);
        // The ad slot stays empty and adLoaded stays false, since no ad arrives in the test.
        assertEquals(0, ((ViewGroup) videos.getView().findViewById(R.id.nativeAdView)).getChildCount());
        assertFalse(videos.adLoaded);
    }

    @Test
    public void viewToggleIsSavedAndRedrawsBothPagesAndRefreshReloads() throws Exception {
        VideoFragment page = show();
        // The folder tab is shown first so that both pages exist when the toggle is pressed.
        page.viewPager.setCurrentItem(1);
        idle();
        page.viewModeButton.performClick();
        // Toggling from mode 0 saves 1 both as the view mode and as the span count.
        assertEquals(1, AppPreferences.getInstance(context).getItemVideoViewChange());
        assertEquals(1, AppPreferences.getInstance(context).getVideoItemSpanCount());
        VideoTabFragment videos = (VideoTabFragment) page.pagerAdapter.videoFragment;
        assertEquals(1, videos.adapter.viewMode);
        // The folder page's grid is also redrawn with one column, not only the video page.
        assertEquals(1, ((GridLayoutManager) ((FolderFragment) page.pagerAdapter.folderFragment).recyclerView.getLayoutManager()).getSpanCount());

        add(6, movies, "new.mp4", 5, 9000, true);
        page.refreshButton.performClick();
        idle();
        // new.mp4 has the longest duration (9000), so it heads the list. Refreshing leaves the
        // pager on the folder tab.
        assertEquals("new.mp4", videos.videos.get(0).displayName);
        assertEquals(1, page.viewPager.getCurrentItem());
    }

    @Test
    public void reloadKeepsTheShownListUntilItsRowsArriveAndSortsDatesAsNumbers() throws Exception {
        VideoTabFragment videos = (VideoTabFragment) show().pagerAdapter.videoFragment;
        add(6, movies, "old.mp4", 5, 9000, true);
        List<Map<String, Object>> rows = FakeMediaProvider.ROWS.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        // 999999999 is below every other date (1600000001 and up), so this row is the oldest.
        rows.get(rows.size() - 1).put("date_added", 999_999_999L);
        AppPreferences.appContext.getSharedPreferences("Video Player", 0).edit()
                .putString("SORT_VIDEO_BY", "date_added").putString("SORTING_ORDER", "ASC").commit();
        videos.loadVideos("date_added", "ASC");
        // Straight after the reload call the adapter still shows the previous list, because the
        // new rows arrive only once the looper runs.
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "A.mp4"), names(videos.adapter.videos));
        idle();
        // Ascending by number gives old (999999999), b (1600000001), A (1600000002), c
        // (1600000003). Compared as strings, "999999999" would sort after all of them.
        assertEquals(Arrays.asList("old.mp4", "b.mp4", "A.mp4", "c.mp4"), names(videos.adapter.videos));
    }

    @Test
    public void folderPageBuiltAfterTheThemeArrivedTakesItsTextColours() {
        VideoFragment page = new VideoFragment();
        // The theme is set before show, so the folder page is created after the theme is already
        // there.
        page.theme = new ThemeData();
        page.theme.onSurfaceColor = "#ff112233";
        show(page).viewPager.setCurrentItem(1);
        idle();
        FolderAdapter adapter = ((FolderFragment) page.pagerAdapter.folderFragment).folderAdapter;
        // A row is created and bound by hand for position 0, the Movies folder, so its name colour
        // can be read.
        FolderAdapter.FolderViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(Color.parseColor("#ff112233"), row.name.getCurrentTextColor());
    }

    @Test
    public void historyStripShowsPlayedVideosUntilCleared() {
        ContentValues row = new ContentValues();
        // Every column is filled with "1" except the thumbnail path, which points at a real file.
        for (String column : new String[]{"strVideoId", "strFolderName", "strDisplayName", "strSize", "strDuration",
                "strDateModification", "strTitle", "strVideoUri", "strResolution"}) row.put(column, "1");
        row.put("strTumbPath", watched.getPath());
        row.put("strOrientation", "1");
        new HistoryDatabase(context).getWritableDatabase().insert("History", null, row);

        VideoFragment page = show();
        assertEquals(View.VISIBLE, page.historyLayout.getVisibility());
        assertEquals(1, page.historyAdapter.getItemCount());
        page.deleteHistoryButton.performClick();
        // One second of looper time lets the clear's posted work finish before the database and
        // the layout are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, new HistoryDatabase(context).getHistory().size());
        assertEquals(View.GONE, page.historyLayout.getVisibility());
    }
}
