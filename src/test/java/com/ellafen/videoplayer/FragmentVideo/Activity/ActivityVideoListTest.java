/*
 * Robolectric tests for ActivityVideoList, the screen that lists the videos of one folder, run
 * against fake media rows that VideoRows adds to FakeMediaProvider. setUp resets those rows before
 * each test, adds five of them and stores a size, ascending sort order in the "Video Player"
 * preferences, so every test starts from the same list. Each test then builds the activity through
 * open, which passes the folder path as an extra and drains the main looper. Row taps go through
 * tapRow, which binds a fresh view holder from the activity's own adapter. The tests check folder
 * naming, numeric sorting, the grid toggle, the result code returned on back, how a tap plays a
 * video or hands it to a running BackgroundService, each action of the options sheet, and the sort
 * dialog.
 */
package com.ellafen.videoplayer.FragmentVideo.Activity;

import static app.video.VideoRows.add;
import static app.video.VideoRows.idle;
import static app.video.VideoRows.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.database.VideoFavDatabase;
import app.mediautil.FakeMediaProvider;
import app.prefs.AppPreferences;
import app.ui.PlayerSettings;
import app.ui.binding.FileInfoBinding;
import app.video.VideoRows;
import app.video.tab.VideoAdapter;
import dialogs.SortDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityVideoListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Folder path that the rows are filed under; the properties test drops its last character to
     * get the shown location, so the path ends with a separator, and the subfolder row below is
     * built by appending to it directly.
     */
    private final String movies = VideoRows.folder("Movies");
    /**
     * Kept so the rename test can check that b.mp4's file is gone from disk afterwards.
     */
    private File small;

    @Before
    public void setUp() throws Exception {
        // Clears the rows left by the previous test, because the fake provider's rows are static
        // and would otherwise pile up across tests.
        VideoRows.reset();
        // The sizes differ in digit count on purpose: sorted as numbers the order is b
        // (2,000,000), c (10,000,000), A (900,000,000), but compared as text "10000000" <
        // "2000000" < "900000000" would give c, b, A.
        small = add(1, movies, "b.mp4", 2_000_000, 4000, true);
        add(2, movies, "A.mp4", 900_000_000, 2000, true);
        add(3, movies, "c.mp4", 10_000_000, 3000, true);
        // gone.mp4 (last argument false) and d.mp4 (in a subfolder) never appear in the expected
        // lists, so only b, c and A are shown for the Movies folder.
        add(4, movies, "gone.mp4", 5, 5000, false);
        add(5, movies + "sub/", "d.mp4", 5, 5000, true);
        AppPreferences.getInstance(context);
        // Size and ascending order are the saved defaults; the sort dialog test checks that its
        // radio buttons start from exactly these values.
        AppPreferences.appContext.getSharedPreferences("Video Player", 0).edit()
                .putString("SORT_VIDEO_BY", "_size").putString("SORTING_ORDER", "ASC").commit();
    }

    /**
     * Drains the main looper after setup so the loaded rows are already in videos when the caller
     * reads them.
     */
    private ActivityVideoList open(String path) {
        Intent intent = new Intent(context, ActivityVideoList.class).putExtra("FolderPath", path).putExtra("FolderName", "Movies");
        ActivityVideoList list = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        idle();
        return list;
    }

    /**
     * A viewId of 0 clicks the whole row; any other id clicks that child view of the row.
     */
    private void tapRow(ActivityVideoList list, int position, int viewId) {
        VideoAdapter.VideoViewHolder row = (VideoAdapter.VideoViewHolder) list.videoAdapter.onCreateViewHolder(list.videoRecycler, 0);
        list.videoAdapter.onBindViewHolder(row, position);
        (viewId == 0 ? row.itemView : row.itemView.findViewById(viewId)).performClick();
    }

    @Test
    public void folderVideosSortNumericallyToggleAndReturnOkOnlyAfterRefresh() {
        // The internal storage root is titled "Internal Memory" instead of the FolderName extra.
        ActivityVideoList root = open("/storage/emulated/0/");
        assertEquals("Internal Memory", root.folderNameText.getText().toString());
        // Leaving without a refresh reports RESULT_CANCELED; RESULT_OK is only expected after the
        // refresh button below.
        root.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(root).getResultCode());

        ActivityVideoList list = open(movies);
        assertEquals("Movies", list.folderNameText.getText().toString());
        assertNotNull(list.theme);
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "A.mp4"), names(list.videos));
        // One click of the view mode button switches the grid to a single column and saves 0 as
        // the view mode preference.
        list.viewModeButton.performClick();
        assertEquals(1, ((GridLayoutManager) list.videoRecycler.getLayoutManager()).getSpanCount());
        assertEquals(0, AppPreferences.getInstance(context).getItemVideoViewChange());

        list.refreshButton.performClick();
        // The refresh result arrives on the main looper, so one second of looper time is let pass
        // before the list and the result code are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, list.videos.size());
        list.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void folderSortsDatesAsNumbers() throws Exception {
        // old.mp4 is added last, so it is the final row of the video table and gets the
        // overwritten date on the next lines.
        add(6, movies, "old.mp4", 5, 5000, true);
        List<Map<String, Object>> rows = FakeMediaProvider.ROWS.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        rows.get(rows.size() - 1).put("date_modified", 999_999_999L);
        // Although the key sorts by date_added, the expected order puts old.mp4 first, which the
        // nine-digit date set on its row would only do if dates compare as numbers.
        AppPreferences.appContext.getSharedPreferences("Video Player", 0).edit().putString("SORT_VIDEO_BY", "date_added").commit();
        assertEquals(Arrays.asList("old.mp4", "b.mp4", "A.mp4", "c.mp4"), names(open(movies).videos));
    }

    @Test
    public void recycledRowWithAnUnreadableDurationShowsAndPlaysItsOwnVideo() {
        ActivityVideoList list = open(movies);
        // The same holder is bound twice to mimic a recycled row: first with row 0, then with row
        // 1 after row 1's duration is blanked.
        VideoAdapter.VideoViewHolder row = (VideoAdapter.VideoViewHolder) list.videoAdapter.onCreateViewHolder(list.videoRecycler, 0);
        list.videoAdapter.onBindViewHolder(row, 0);
        list.videos.get(1).setDuration("");
        list.videoAdapter.onBindViewHolder(row, 1);
        // The rebound holder must show and play row 1 (c.mp4), not keep data from row 0 or fail on
        // the empty duration.
        assertEquals("c.mp4", row.name.getText().toString());
        row.itemView.performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivityForResult().intent.getIntExtra("position", -1));
    }

    @Test
    public void tapPlaysTheListOrHandsTheVideoToTheRunningService() {
        ActivityVideoList list = open(movies);
        // With no BackgroundService running, a tap starts ActivityVideoPlayer for result with
        // request code 1001, the whole list of three in a "Bundle" and the tapped index.
        tapRow(list, 1, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult play = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1001, play.requestCode);
        assertEquals(ActivityVideoPlayer.class.getName(), play.intent.getComponent().getClassName());
        assertEquals(3, ((ArrayList<?>) play.intent.getBundleExtra("Bundle").getSerializable("videos")).size());
        assertEquals(1, play.intent.getIntExtra("position", -1));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, BackgroundService.class);
        // Reporting BackgroundService as running makes the next tap start that service with the
        // single tapped video instead of opening the player.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        tapRow(list, 2, 0);
        Intent service = shadowOf(list).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("A.mp4", ((PlayerSettings) service.getBundleExtra("Bundle").getSerializable("videoModel")).displayName);
    }

    @Test
    public void optionsSheetRunsEachAction() {
        ActivityVideoList list = open(movies);
        VideoFavDatabase favourites = new VideoFavDatabase(context);
        // Row 0 is b.mp4, whose media id is 1, the id checked in the favourites database.
        tapRow(list, 0, R.id.ivMore);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvOptionFav).performClick();
        assertTrue(favourites.isFavorite("1"));
        // After adding a favourite the same option relabels itself to the unfavourite text, and a
        // second click removes it.
        assertEquals(context.getString(R.string.video_option_unfav), ((TextView) sheet.findViewById(R.id.tvOptionFav)).getText().toString());
        sheet.findViewById(R.id.tvOptionFav).performClick();
        assertFalse(favourites.isFavorite("1"));

        sheet.findViewById(R.id.tvOptionShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());

        sheet.findViewById(R.id.tvOptionProperties).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        FileInfoBinding properties = DataBindingUtil.getBinding(content.getChildAt(0));
        properties.executePendingBindings();
        assertEquals("640x360", properties.resolutionValue.getText().toString());
        // The location shows the folder path without its trailing separator.
        assertEquals(movies.substring(0, movies.length() - 1), properties.locationValue.getText().toString());

        tapRow(list, 0, R.id.ivMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionRename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etFileName)).setText("");
        // An empty name is refused with the toast "Enter a name" and the dialog stays, so the same
        // fields are reused below.
        rename.findViewById(R.id.btnFileActionOk).performClick();
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.etFileName)).setText("renamed");
        rename.findViewById(R.id.btnFileActionOk).performClick();
        // Renaming keeps the extension: "renamed" becomes renamed.mp4 in the same folder and the
        // old b.mp4 file no longer exists.
        assertTrue(new File(movies, "renamed.mp4").exists() && !small.exists());

        tapRow(list, 1, R.id.ivMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFileActionOk).performClick();
        // Deleting row 1 finishes through the main looper, so time is let pass before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("A.mp4"), names(list.videos));
    }

    @Test
    public void sortDialogSavesItsChoiceAndResorts() {
        ActivityVideoList list = open(movies);
        list.sortButton.performClick();
        SortDialog dialog = (SortDialog) ShadowDialog.getLatestDialog();
        // The dialog opens with the stored choice, size and ascending, already checked.
        assertTrue(dialog.binding.radioSortBySize.isChecked() && dialog.binding.radioSortAscending.isChecked());
        dialog.binding.radioSortByName.performClick();
        dialog.binding.radioSortDescending.performClick();
        dialog.binding.buttonApply.performClick();
        assertEquals("_display_name", AppPreferences.getInstance(context).getSortVideoBy());
        assertEquals("DESC", AppPreferences.getInstance(context).getSortingOrder());
        // Applying the dialog saves the new key and order and re-sorts the open list right away:
        // by name, descending, gives c, b, A.
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "A.mp4"), names(list.videos));
    }
}
