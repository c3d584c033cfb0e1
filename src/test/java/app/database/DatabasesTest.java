/*
 * Robolectric tests for the app's SQLite helpers: video and audio favourites, video resume
 * positions and watch history. Each test inserts raw rows straight into the helper's table with
 * ContentValues and then reads them back through the helper's own query methods. The audioRow and
 * historyRow builders fill every column with string values, so a test varies only the column it
 * cares about.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.MediaItem;
import app.ui.PlayerSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabasesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoFavouriteIsFoundByVideoId() {
        VideoFavDatabase db = new VideoFavDatabase(context);
        assertFalse(db.isFavorite("7"));
        ContentValues v = new ContentValues();
        // Every column gets "7", so the video_id that isFavorite looks up is "7".
        for (String c : new String[]{"video_id", "displayName", "size", "duration", "dateModification", "videoUri", "title", "resolution", "orientation", "folderName", "thumbPath"})
            v.put(c, "7");
        db.getWritableDatabase().insert("VideoTable", null, v);
        assertTrue(db.isFavorite("7"));
    }

    @Test
    public void audioFavouritesRoundTripAndRemove() {
        AudioFavDatabase db = new AudioFavDatabase(context);
        db.getWritableDatabase().insert("AudioTable", null, audioRow("5", "9"));
        db.getWritableDatabase().insert("AudioTable", null, audioRow("6", "x"));
        // Lookup is by strAudioId.
        assertTrue(db.isFavorite("5"));

        // the second row's track number is not a number: reading stops there
        List<MediaItem> all = db.getAllAudio();
        assertEquals(1, all.size());
        MediaItem item = all.get(0);
        assertEquals("Song", item.title);
        // The track number, stored as the string "9", comes back as the int 9.
        assertEquals(9, item.trackNumber);
        assertEquals("Album", item.albumName);
        assertEquals("Artist", item.artist);
        assertEquals("Artist", item.getArtistOrUnknown());
        assertEquals("song.mp3", item.fileName);

        // removeFavorite returns the number of deleted rows: 1 the first time, then 0 once the row
        // is gone.
        assertEquals(Integer.valueOf(1), db.removeFavorite("5"));
        assertFalse(db.isFavorite("5"));
        assertEquals(Integer.valueOf(0), db.removeFavorite("5"));
    }

    @Test
    public void resumePositionIsInsertedThenUpdated() {
        VideoResumeDatabase db = new VideoResumeDatabase(context);
        // With no saved row the position reads back as "0", not null.
        assertEquals("0", db.getResumePosition("v1"));
        assertTrue(db.saveResumePosition("v1", "1200"));
        // Saving the same id again updates the row instead of adding a second one; the read
        // returns the latest value, "3400".
        assertTrue(db.saveResumePosition("v1", "3400"));
        assertTrue(db.hasResumePosition("v1"));
        assertEquals("3400", db.getResumePosition("v1"));
    }

    @Test
    public void historyListsExistingFilesNewestFirst() throws IOException {
        File first = new File(context.getFilesDir(), "a.mp4");
        File second = new File(context.getFilesDir(), "b.mp4");
        assertTrue(first.createNewFile() && second.createNewFile());
        HistoryDatabase db = new HistoryDatabase(context);
        db.getWritableDatabase().insert("History", null, historyRow("1", first.getPath()));
        // This row's path does not exist on disk, so getHistory leaves it out.
        db.getWritableDatabase().insert("History", null, historyRow("2", "/gone/c.mp4"));
        db.getWritableDatabase().insert("History", null, historyRow("3", second.getPath()));

        ArrayList<PlayerSettings> history = db.getHistory();
        // Two rows survive: id 3 comes first and id 1 second, so the newest insert leads.
        assertEquals(2, history.size());
        assertEquals("3", history.get(0).videoId);
        assertEquals(second.getPath(), history.get(0).path);
        assertEquals("1", history.get(1).videoId);
        // The string "90" stored in strOrientation comes back as the int 90.
        assertEquals(90, history.get(1).orientation);
    }

    private static ContentValues audioRow(String id, String track) {
        ContentValues v = new ContentValues();
        v.put("strAudioId", id);
        v.put("strTitle", "Song");
        // Taking the track as a parameter lets a test store a non-numeric value such as "x".
        v.put("strTrackNumber", track);
        v.put("strYear", "2020");
        v.put("strDuration", "100");
        v.put("strAudioPath", "/music/song.mp3");
        v.put("strDateModification", "1");
        v.put("strAlbumId", "3");
        v.put("strAlbumName", "Album");
        v.put("strArtistId", "4");
        v.put("strArtistName", "Artist");
        v.put("strSize", "2048");
        v.put("strDisplayName", "song.mp3");
        return v;
    }

    private static ContentValues historyRow(String id, String path) {
        ContentValues v = new ContentValues();
        v.put("strVideoId", id);
        v.put("strFolderName", "Movies");
        // The file path goes in strTumbPath, and getHistory returns it as the item's path.
        v.put("strTumbPath", path);
        v.put("strDisplayName", "clip");
        v.put("strSize", "10");
        v.put("strDuration", "1000");
        v.put("strDateModification", "1");
        v.put("strTitle", "clip");
        v.put("strVideoUri", "content://x/" + id);
        v.put("strResolution", "640x480");
        v.put("strOrientation", "90");
        return v;
    }
}
