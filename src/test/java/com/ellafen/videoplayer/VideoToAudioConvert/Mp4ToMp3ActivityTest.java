/*
 * Checks the video-to-audio screen end to end against a fake media store and media scanner. A
 * video picked through ACTION_PICK resolves to a real MP4 written by the test. Converting it
 * should leave an audio-only file in the app's mp3 folder, copied from the source's audio track,
 * and the scanner then adds that file to the list shown on screen. Other tests cover how the list
 * is ordered and reloaded, playback starting through MusicPlayService two seconds after a tap,
 * theme colours and leaving the screen. AsyncTasks run inline and the shared song list is cleared
 * before each test. The static MusicPlayService fields the activity sets are cleared after each
 * test.
 */
package com.ellafen.videoplayer.VideoToAudioConvert;

import static app.audio.AudioMediaProvider.SONGS;
import static app.audio.AudioMediaProvider.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.audio.AudioMediaProvider;
import app.mediautil.AppPaths;
import app.ui.MediaItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = Mp4ToMp3ActivityTest.Scanner.class)
public class Mp4ToMp3ActivityTest {
    /**
     * Output files are expected in this folder; list rows are made under it too, so they count as
     * converted files.
     */
    static final String MP3_DIR = AppPaths.appDirectory + "/" + AppPaths.mp3Folder;
    private Mp4ToMp3Activity activity;

    /** The device's media store: audio rows from AudioMediaProvider, a picked video by its path. */
    public static class Media extends AudioMediaProvider {
        /**
         * Static, so the path written by video() is the one the provider hands back for the next
         * pick.
         */
        static String videoPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any URI without a video segment goes to the audio rows, so the list of converted
            // files is served by the parent class.
            if (!uri.toString().contains("/video/")) return super.query(uri, projection, selection, args, order);
            // MatrixCursor needs each row to have exactly as many values as there are columns, so
            // this answer fits only a query for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{videoPath});
            return cursor;
        }
    }

    /** The device's media scanner: the scanned file becomes an audio row, then the caller hears. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        public static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // The new song's id is 50 plus the current list size, for example 50 when the list
                // is empty, which keeps it clear of the small ids the tests use.
                song(50 + SONGS.size(), path, "", "", null);
                // The callback runs at once on the calling thread, so the list update follows
                // directly from the conversion.
                callback.onScanCompleted(path, null);
            }
        }
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // SONGS is static and shared by all tests, so rows left over from an earlier test would
        // show up in the list.
        SONGS.clear();
        // Registering under the media authority sends the activity's MediaStore queries to Media.
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    @After
    public void tearDown() {
        // The activity registers itself in these static fields, as the playback test shows, so
        // they are cleared to stop a finished activity from reaching later tests.
        MusicPlayService.context = null;
        MusicPlayService.currentSongListener = null;
        MusicPlayService.instance = null;
    }

    @Test
    public void aPickedVideoBecomesAnAudioOnlyFileInTheList() throws Exception {
        start();
        List<Track> source = MovieCreator.build(video("My-Clip.mp4", true).getPath()).getTracks();
        pick();
        // The expected name shows how My-Clip.mp4 is renamed: lower case, the hyphen turned into
        // an underscore, and an mp3 extension.
        File out = new File(MP3_DIR, "my_clip.mp3");
        List<Track> tracks = MovieCreator.build(out.getPath()).getTracks();
        assertEquals(1, tracks.size());
        // Exactly one track is left and it is sound, so the subtitle track was dropped.
        assertEquals("soun", tracks.get(0).getHandler());
        // The order of tracks in the source is not assumed, so the audio one is found by its
        // handler.
        Track audio = "soun".equals(source.get(0).getHandler()) ? source.get(0) : source.get(1);
        assertEquals(audio.getSamples().size(), tracks.get(0).getSamples().size());
        // Frames are built to differ from each other, so equal bytes at sample 3 show the audio
        // was copied unchanged and in order.
        assertEquals(audio.getSamples().get(3).asByteBuffer(), tracks.get(0).getSamples().get(3).asByteBuffer());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(out.getPath(), activity.adapter.items.get(0).path);
        // The progress dialog is dismissed after a successful conversion; the next test checks the
        // same after a failure.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aVideoWithoutAudioFailsWithAMessage() throws Exception {
        start();
        // This video has only the subtitle track, so there is nothing to extract.
        video("silent.mp4", false);
        pick();
        assertFalse(new File(MP3_DIR, "silent.mp3").exists());
        assertEquals("No audio track in this video", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void theListShowsTheConvertedFilesNewestLastAndReloadsAfterAChange() {
        song(1, MP3_DIR + "/a.mp3", "", "Ann", null);
        song(2, MP3_DIR + "/b.mp3", "", "Bob", null);
        start();
        // With ids 1 and 2, the row for b.mp3 (id 2) is expected before a.mp3.
        assertEquals("b.mp3", activity.adapter.items.get(0).fileName);
        assertEquals("a.mp3", activity.adapter.items.get(1).fileName);
        song(3, MP3_DIR + "/c.mp3", "", "Cy", null);
        activity.onAudioChanged();
        // Idling alone does not reload: the list still has two rows, so the reload is posted with
        // a delay.
        idle();
        assertEquals(2, activity.adapter.getItemCount());
        // After a second of looper time the reload has run and the third file shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void aTapPlaysTheRowTwoSecondsLaterAndHighlightsIt() {
        song(1, MP3_DIR + "/a.mp3", "", "Ann", null);
        start();
        assertSame(activity, MusicPlayService.context);
        assertSame(activity, MusicPlayService.currentSongListener);
        // The tap marks the row as playing at once, but the service only starts after the two
        // seconds of looper time below.
        row(0).performClick();
        assertSame(activity.adapter.items.get(0), activity.adapter.playingItem);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("START_FOREGROUND", intent.getAction());
        // The service gets the list position and the whole adapter list, so it can go on through
        // the other rows.
        assertEquals(0, intent.getIntExtra("audioPosition", -1));
        assertEquals(activity.adapter.items, intent.getSerializableExtra("audioList"));
        // Setting an empty song moves the highlight off the tapped row.
        activity.setCurrentSong(MediaItem.EMPTY);
        assertSame(MediaItem.EMPTY, activity.adapter.playingItem);
    }

    @Test
    public void theLoadedThemeColoursTheScreen() {
        start();
        assertNotNull(activity.theme);
        // The adapter gets the same theme object as the activity, not a copy of it.
        assertSame(activity.theme, activity.adapter.theme);
        assertEquals(Color.parseColor(activity.theme.onSurfaceColor), activity.titleView.getCurrentTextColor());
        assertNotNull(activity.backgroundView.getBackground());
    }

    @Test
    public void backLeavesTheScreen() {
        start();
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    private void start() {
        activity = Robolectric.buildActivity(Mp4ToMp3Activity.class).setup().get();
        // The list loads through work posted while the activity starts, so the looper is idled
        // before any checks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick() {
        activity.findViewById(R.id.ivAddVideo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        idle();
    }

    private View row(int position) {
        return row(activity, position);
    }

    static View row(Mp4ToMp3Activity activity, int position) {
        // Without a measure and layout pass the RecyclerView creates no view holders, and the
        // lookup below would return null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An MP4 with a subtitle track and, if asked, an AAC track of ten 20-byte frames. */
    private static File video(String name, boolean withAudio) throws IOException {
        // The subtitle track is always added, so even the silent video has a track but no sound.
        Movie movie = new Movie();
        if (withAudio) {
            // Ten frames of 27 bytes: a 7-byte header is copied to the start of each frame and 20
            // bytes follow it.
            byte[] adts = new byte[10 * 27];
            for (int f = 0; f < 10; f++) {
                byte[] header = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, (byte) (27 >> 3), (byte) ((27 & 7) << 5 | 0x1F), (byte) 0xFC};
                System.arraycopy(header, 0, adts, f * 27, 7);
                // Byte f of frame f's body is set to f, so no two frames are equal and the sample
                // comparison can tell them apart.
                adts[f * 27 + 7 + f] = (byte) f;
            }
            movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(adts)));
        }
        TextTrackImpl subtitles = new TextTrackImpl();
        subtitles.getSubs().add(new TextTrackImpl.Line(0, 1000, "hi"));
        movie.addTrack(subtitles);
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        // The Movies folder may not exist in the test's storage, so it is made before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        // The picked video URI resolves to this file through Media.
        Media.videoPath = file.getPath();
        return file;
    }
}
