/*
 * Tests of AudioFragment, its six pages and its ties to MusicPlayService, run against
 * AudioMediaProvider with three songs and two genres. setUp runs AsyncTasks inline, resets the
 * service's static state and attaches a fresh fragment; tearDown resets that state again so it
 * does not carry over to the next test. The helpers lay out lists to reach rows, idle the main
 * looper and read the latest started service or dialog title.
 */
package app.audio;

import static app.audio.AudioMediaProvider.GENRES;
import static app.audio.AudioMediaProvider.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import allsongs.AllSongsFragment;
import app.artist.ArtistFragment;
import app.database.AudioFavDatabase;
import app.favourites.list.FavouriteSongsFragment;
import app.genres.AlbumArtTarget;
import app.genres.GenreListFragment;
import app.mediautil.ThumbnailLoader;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import app.ui.songs.SongListFragment;
import dialogs.FolderRenameDialog;
import listeners.OnAudioChangedListener;
import ui.album.AlbumSongsFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AudioFragment audio;

    @Before
    public void setUp() {
        // AsyncTasks run at once on the calling thread, so page loads finish within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AudioMediaProvider.install();
        song(1, "/sdcard/Music/Rock/a.mp3", "Album A", "Ann", 5);
        song(2, "/sdcard/Music/Pop/b.mp3", "Album B", "Bob", 5);
        // Song 3 sits in a Call Recordings folder and has no genre; the pages are expected to
        // leave it out.
        song(3, "/sdcard/Call Recordings/c.mp3", "Album A", "Ann", null);
        GENRES.put(5, "Jazz");
        // Genre 6 has no songs; the genres test expects it to be deleted.
        GENRES.put(6, "Empty");
        resetService();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        audio = new AudioFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, audio).commitNow();
        idle();
    }

    @Test
    public void sixPagesTitledByTheAdapter() {
        String[] titles = {"All Songs", "Album Songs", "Genres Songs", "Artists", "Folders", "Favourites"};
        assertEquals(6, audio.tabLayout.getTabCount());
        for (int i = 0; i < 6; i++) assertEquals(titles[i], audio.tabLayout.getTabAt(i).getText().toString());
    }

    @Test
    public void allSongsListsMediaStoreAndATapStartsTheServiceTwoSecondsLater() {
        AllSongsFragment page = (AllSongsFragment) audio.adapter.allSongsFragment;
        assertEquals(2, page.adapter.songs.size()); // the call recording is left out
        // Row 1 is b.mp3, so the start intent must carry position 1 and the page's own song list.
        row(page.recyclerView, 1).performClick();
        // startedAfterTwoSeconds first checks that nothing has started yet, then advances the
        // clock by 2 s.
        Intent start = startedAfterTwoSeconds();
        assertEquals("START_FOREGROUND", start.getAction());
        assertEquals(1, start.getIntExtra("audioPosition", -1));
        assertEquals(page.adapter.songs, start.getSerializableExtra("audioList"));
    }

    @Test
    public void aRunningServiceGetsTheSongAtOnceAndTheBarShows() {
        // Listing MusicPlayService as running makes playSongAt send its action at once instead of
        // after the 2 s delay.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MusicPlayService.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        audio.playSongAt(1, new ArrayList<>(), "CHANGE_SONG");
        assertEquals("CHANGE_SONG", shadowOf(app).getNextStartedService().getAction());
        assertEquals(View.VISIBLE, audio.bottomLayout.getVisibility());
        // With the service running, close sends STOP_FOREGROUND; in
        // miniPlayerButtonsSendTheirActions the service is not running and close only hides the
        // bar.
        audio.closeButton.performClick();
        assertEquals("STOP_FOREGROUND", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void albumsAreGroupedByAlbumAndOpenTheirSongs() {
        SongListFragment page = (SongListFragment) audio.adapter.albumFragment;
        // Album A and Album B, one song each once the call recording is left out, as
        // aChangeReloadsEveryPage also shows.
        assertEquals(2, page.adapter.folders.size());
        assertEquals("Album A", page.adapter.folders.get(0).getFirstItem().albumName);
        row(page.albumList, 1).performClick();
        assertEquals("Album B", dialogTitle());
    }

    @Test
    public void genresWithSongsAreListedAndEmptyOnesDeleted() {
        // Switching to page 2 and idling lets the genre page load before it is read.
        show(2);
        GenreListFragment page = (GenreListFragment) audio.adapter.genreFragment;
        assertEquals(1, page.genreAdapter.genres.size());
        // Genre 6 had no members, so loading removed it from the provider through delete.
        assertFalse(GENRES.containsKey(6));
        View jazz = row(page.genreList, 0);
        // Songs 1 and 2 both carry genre 5.
        assertEquals("2 Songs", ((TextView) jazz.findViewById(R.id.tvVideosCount)).getText().toString());
        Bitmap art = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Hands a 2x2 bitmap to the row's AlbumArtTarget as a finished image load, then checks
        // that the image reaches ivFolder.
        new AlbumArtTarget(page.genreAdapter, (app.genres.GenreAdapter.GenreViewHolder) page.genreList.findContainingViewHolder(jazz))
                .onResourceReady(art, null);
        assertTrue(((android.widget.ImageView) jazz.findViewById(R.id.ivFolder)).getDrawable() != null);
        jazz.performClick();
        assertEquals("Jazz", dialogTitle());
    }

    @Test
    public void artistsAreGroupedByArtist() {
        show(3);
        ArtistFragment page = (ArtistFragment) audio.adapter.artistFragment;
        // Ann and Bob give two artists; row 1 is Bob.
        assertEquals(2, page.adapter.artists.size());
        row(page.artistList, 1).performClick();
        assertEquals("Bob", dialogTitle());
    }

    @Test
    public void foldersAreGroupedByParentFolder() {
        show(4);
        AlbumSongsFragment page = (AlbumSongsFragment) audio.adapter.folderFragment;
        // Folders take the name of their parent directory: Pop first, then Rock.
        assertEquals("Pop", page.adapter.folders.get(0).getFolderName());
        assertEquals("Rock", page.adapter.folders.get(1).getFolderName());
        row(page.folderList, 0).performClick();
        assertEquals("Pop", dialogTitle());
    }

    @Test
    public void favouritesShowNewestFirstAndCanBeUnfavourited() {
        // Favourites 1 and 2 are inserted in that order, so newest first puts 2 at the top.
        AudioFavDatabase db = favourites(1, 2);
        show(5);
        FavouriteSongsFragment page = (FavouriteSongsFragment) audio.adapter.favouritesFragment;
        assertEquals("2", page.adapter.songs.get(0).id);
        // Opens the row's more menu; item 0 of the popup list must be the action that unfavourites
        // the song.
        row(page.recyclerView, 0).findViewById(R.id.ivMoreOption).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        idle();
        assertFalse(db.isFavorite("2"));
        assertEquals(1, page.adapter.songs.size());
    }

    @Test
    public void songListDialogPlaysOneAllOrShuffled() {
        ArrayList<MediaItem> songs = ((AllSongsFragment) audio.adapter.allSongsFragment).adapter.songs;
        // Built directly over the two all-songs entries, with the fragment as its callback.
        FolderRenameDialog dialog = new FolderRenameDialog(audio.getContext(), new ThemeData(), new MediaFolder(songs), "Album", audio);
        dialog.show();
        idle();
        // A tap on a song in the dialog is also delayed by 2 s.
        row(dialog.findViewById(R.id.rcvFolderSongs), 1).performClick();
        assertEquals(1, startedAfterTwoSeconds().getIntExtra("audioPosition", -1));
        dialog.findViewById(R.id.btnPlayAll).performClick();
        // Play all starts at position 0 and closes the dialog, so it is shown again before
        // Shuffle.
        assertEquals(0, startedAfterTwoSeconds().getIntExtra("audioPosition", -1));
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btnShuffle).performClick();
        // Shuffle still passes the same songs in their original order.
        assertEquals(songs, startedAfterTwoSeconds().getSerializableExtra("audioList"));
    }

    @Test
    public void miniPlayerButtonsSendTheirActions() {
        audio.bottomLayout.setVisibility(View.VISIBLE);
        audio.playPauseButton.performClick(); // no player yet: shows play and pauses
        assertEquals("ACTION_PAUSE", shadowOf(app).getNextStartedService().getAction());
        // With MusicPlayService.player set, the same button sends ACTION_PLAY instead.
        MusicPlayService.player = ThumbnailLoader.createPlayer(app);
        audio.playPauseButton.performClick();
        assertEquals("ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        audio.playlistButton.performClick();
        assertEquals("PlayList_Service", dialogTitle());
        audio.closeButton.performClick(); // service not running: the bar just hides
        assertEquals(View.GONE, audio.bottomLayout.getVisibility());
    }

    @Test
    public void serviceFillsTheBarAndHighlightsTheCurrentSong() {
        AllSongsFragment page = (AllSongsFragment) audio.adapter.allSongsFragment;
        Intent start = new Intent(app, MusicPlayService.class).setAction("START_FOREGROUND")
                .putExtra("audioList", page.adapter.songs).putExtra("audioPosition", 1);
        // Starting the service directly must fill the fragment's bar and move the all-songs
        // highlight, both reached through the service's static references.
        Robolectric.buildService(MusicPlayService.class, start).create().startCommand(0, 1);
        assertEquals("b.mp3", audio.musicNameView.getText().toString());
        assertEquals("Bob", audio.otherInfoView.getText().toString());
        assertEquals(View.VISIBLE, audio.bottomLayout.getVisibility()); // slid in
        assertEquals("2", page.adapter.currentSong.id);
        TextView name = row(page.recyclerView, 1).findViewById(R.id.tvAudioName);
        // The current row's name takes the theme's accent color.
        assertEquals(Color.parseColor(page.theme.accentColor), name.getCurrentTextColor());
    }

    @Test
    public void aTrackChangeBeforeTheTabWasShownIsMarkedOnceAllSongsLoads() {
        // A second AudioFragment in a hidden container has not created its pages yet, as the null
        // all-songs page shows.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout tab = new FrameLayout(activity);
        tab.setId(R.id.flFragmentAudio);
        tab.setVisibility(View.GONE);
        activity.setContentView(tab);
        AudioFragment unseen = new AudioFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flFragmentAudio, unseen).commitNow();
        idle();
        assertNull(unseen.adapter.allSongsFragment);
        ArrayList<MediaItem> songs = ((AllSongsFragment) audio.adapter.allSongsFragment).adapter.songs;
        // The service starts at position 0, then ACTION_NEXT_PLAY moves it on to song 2 while the
        // hidden fragment still has no pages.
        Robolectric.buildService(MusicPlayService.class, new Intent(app, MusicPlayService.class).setAction("START_FOREGROUND")
                .putExtra("audioList", songs).putExtra("audioPosition", 0)).create().startCommand(0, 1)
                .withIntent(new Intent(app, MusicPlayService.class).setAction("ACTION_NEXT_PLAY")).startCommand(0, 2);
        // Once the tab is visible and the looper idles, the new all-songs page must mark song 2 as
        // current.
        tab.setVisibility(View.VISIBLE);
        idle();
        assertEquals("2", ((AllSongsFragment) unseen.adapter.allSongsFragment).adapter.currentSong.id);
    }

    @Test
    public void aChangeReloadsEveryPage() {
        // Removing song 1 leaves song 2 and the call recording, so each page should see one song
        // and one album.
        AudioMediaProvider.SONGS.remove(0);
        audio.onAudioChanged();
        idle();
        assertEquals(1, ((AllSongsFragment) audio.adapter.allSongsFragment).adapter.songs.size());
        assertEquals(1, ((SongListFragment) audio.adapter.albumFragment).adapter.folders.size());
    }

    @Test
    public void theThemeReachesThePagesAndTheirRows() {
        ThemeData theme = new ThemeData();
        // A distinctive surface color that the row's name text must take on.
        theme.onSurfaceColor = "#ff123456";
        audio.adapter.applyTheme(theme);
        AllSongsFragment page = (AllSongsFragment) audio.adapter.allSongsFragment;
        assertEquals(theme, page.adapter.theme);
        assertEquals(theme, ((SongListFragment) audio.adapter.albumFragment).adapter.themeColors);
        TextView name = row(page.recyclerView, 0).findViewById(R.id.tvAudioName);
        assertEquals(0xff123456, name.getCurrentTextColor());
    }

    @Test
    public void theNativeAdSlotHidesWhenNoAdLoads() {
        assertEquals(View.GONE, audio.getView().findViewById(R.id.nativeAdView).getVisibility());
    }

    @Test
    public void aReloadWhileRowsShowNeitherBindsNorThumbnailsTheRowsItCleared() {
        // Thirty more songs, ids 10 to 39, each with its own folder, album and genre.
        for (int i = 10; i < 40; i++) {
            song(i, "/sdcard/Music/F" + i + "/s.mp3", "Album " + i, "Ann", 100 + i);
            GENRES.put(100 + i, "G" + i);
        }
        favourites(10, 39);
        ArrayList<Runnable> queued = new ArrayList<>();
        // Only pages 1, 2, 4 and 5 are exercised; slots 0 and 3 of the arrays below are never
        // read.
        for (int p : new int[]{1, 2, 4, 5}) {
            show(p);
            Fragment page = new Fragment[]{null, audio.adapter.albumFragment, audio.adapter.genreFragment, null,
                    audio.adapter.folderFragment, audio.adapter.favouritesFragment}[p];
            Runnable reload = page instanceof FavouriteSongsFragment ? ((FavouriteSongsFragment) page)::loadFavourites
                    : ((OnAudioChangedListener) page)::onAudioChanged;
            RecyclerView list = p == 1 ? ((SongListFragment) page).albumList : p == 2 ? ((GenreListFragment) page).genreList
                    : p == 4 ? ((AlbumSongsFragment) page).folderList : ((FavouriteSongsFragment) page).recyclerView;
            // From here AsyncTasks are only queued, so the test decides when loads and thumbnail
            // tasks run.
            ShadowPausedAsyncTask.overrideExecutor(queued::add);
            reload.run();
            // Running the first reload's tasks fills the list before it is laid out.
            runAll(queued);
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 300); // binds the first rows, whose thumbnails wait in the queue
            reload.run(); // pull to refresh
            // Scrolling binds more rows while the second reload's tasks still wait in the queue.
            list.scrollBy(0, 3000);
            // The waiting thumbnail tasks and the second reload now run in the order they were
            // queued.
            runAll(queued);
            idle();
            // Albums 32 (A, B, Album 10 to 39), genres 31 (Jazz and G10 to G39, Empty deleted),
            // folders 32 (Pop, Rock, F10 to F39), favourites 30.
            assertEquals(new int[]{0, 32, 31, 0, 32, 30}[p], list.getAdapter().getItemCount());
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        }
    }

    /**
     * Runs the tasks in order, then clears the queue so none runs twice.
     */
    private static void runAll(ArrayList<Runnable> tasks) {
        for (Runnable task : tasks) task.run();
        tasks.clear();
    }

    /**
     * Inserts the ids from to to, both included, into AudioTable with every column set to the id
     * as text.
     */
    private AudioFavDatabase favourites(int from, int to) {
        AudioFavDatabase db = new AudioFavDatabase(app);
        for (int id = from; id <= to; id++) {
            ContentValues v = new ContentValues();
            for (String c : new String[]{"strAudioId", "strTitle", "strTrackNumber", "strYear", "strDuration", "strAudioPath",
                    "strDateModification", "strAlbumId", "strAlbumName", "strArtistId", "strArtistName", "strSize", "strDisplayName"})
                v.put(c, String.valueOf(id));
            db.getWritableDatabase().insert("AudioTable", null, v);
        }
        return db;
    }

    @After
    public void tearDown() {
        resetService();
    }

    /**
     * The service keeps its player, list, position and listeners in static fields, which outlive
     * each test unless they are reset here.
     */
    public static void resetService() {
        if (MusicPlayService.player != null) MusicPlayService.player.release();
        MusicPlayService.player = null;
        MusicPlayService.audioList = new ArrayList<>();
        MusicPlayService.audioPosition = -1;
        MusicPlayService.playerFragment = null;
        MusicPlayService.currentSongListener = null;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(int page) {
        audio.viewPager.setCurrentItem(page);
        idle();
    }

    private View row(RecyclerView list, int position) {
        // Measuring and laying the list out at 1000x2000 binds its visible rows, so a row outside
        // that area gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent startedAfterTwoSeconds() {
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(app).getNextStartedService();
    }

    private String dialogTitle() {
        // The title of the latest dialog, read from tvFolderSongsTitle; the playlist dialog is
        // read through the same id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvFolderSongsTitle)).getText().toString();
    }
}
