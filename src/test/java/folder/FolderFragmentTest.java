/*
 * Checks that the folder page groups video rows by folder, shows a name and count on each row, and
 * opens the video list for a tapped folder. The page is hosted in a bare activity, and the shared
 * video rows are reset first so rows from other tests do not leak in.
 */
package folder;

import static app.video.VideoRows.add;
import static app.video.VideoRows.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.ellafen.videoplayer.FragmentVideo.Activity.ActivityVideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.video.VideoRows;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FolderFragmentTest {

    @Test
    public void listsVideoFoldersAndOpensOneThroughTheActivity() throws Exception {
        // VideoRows is shared static state, so it has to be emptied before new rows are added.
        VideoRows.reset();
        add(1, VideoRows.folder("Movies"), "a.mp4", 10, 1000, true);
        add(2, VideoRows.folder("Movies"), "b.mp4", 10, 1000, true);
        // Three videos in two folders should give two rows, Movies with two videos and Clips with
        // one.
        add(3, VideoRows.folder("Clips"), "c.mp4", 10, 1000, true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FolderFragment page = new FolderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();

        FolderAdapter adapter = page.folderAdapter;
        assertEquals(2, adapter.getItemCount());
        // The holder is created and bound by hand, so no layout pass is needed; by the expected
        // values, Movies is at position 1.
        FolderAdapter.FolderViewHolder row = adapter.onCreateViewHolder(page.recyclerView, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Movies", row.name.getText().toString());
        assertEquals("2 Videos", row.count.getText().toString());
        row.itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        // The list is started for a result with request code 1002 through the host activity, and
        // it receives the folder's path and name as extras.
        assertEquals(1002, open.requestCode);
        assertEquals(ActivityVideoList.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(VideoRows.folder("Movies"), open.intent.getStringExtra("FolderPath"));
        assertEquals("Movies", open.intent.getStringExtra("FolderName"));
    }
}
