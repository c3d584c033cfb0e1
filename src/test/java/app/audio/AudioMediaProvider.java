package app.audio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the device's MediaStore ("media"): audio rows with an optional genre id, the
 * genre list and its members; delete and update by _data (or a genre by _id), insert of a row.
 * Selection and order are otherwise ignored.
 */
public class AudioMediaProvider extends ContentProvider {
    public static final List<Map<String, Object>> SONGS = new ArrayList<>();
    public static final Map<Integer, String> GENRES = new HashMap<>();

    public static void install() {
        SONGS.clear();
        GENRES.clear();
        Robolectric.buildContentProvider(AudioMediaProvider.class).create("media");
        app.mediautil.FakeMediaProvider.freshFileProvider();
    }

    /** A song whose title is its file's base name; album id = id * 10, size = id * 1000 bytes. */
    public static Map<String, Object> song(int id, String path, String album, String artist, Integer genre) {
        Map<String, Object> row = new HashMap<>();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object[] kv = {"_id", id, "title", name.substring(0, name.lastIndexOf('.')), "track", id, "year", 2020,
                "duration", 60000, "_data", path, "date_modified", 1600000000L, "album_id", id * 10, "album", album,
                "artist_id", id, "artist", artist, "_size", id * 1000, "genre", genre};
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        SONGS.add(row);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments();
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI)) {
            for (Map.Entry<Integer, String> genre : GENRES.entrySet()) cursor.addRow(new Object[]{genre.getKey(), genre.getValue()});
            return cursor;
        }
        boolean members = path.contains("members");
        for (Map<String, Object> song : SONGS) {
            if (members && !String.valueOf(song.get("genre")).equals(path.get(3))) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = song.get(projection[i].equals("audio_id") ? "_id" : projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (uri.equals(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI)) {
            return GENRES.remove(Integer.valueOf(selection.replaceAll("\\D", ""))) == null ? 0 : 1;
        }
        int before = SONGS.size();
        SONGS.removeIf(song -> song.get("_data").equals(args[0]));
        return before - SONGS.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = 0;
        for (Map<String, Object> song : SONGS) {
            if (!song.get("_data").equals(args[0])) continue;
            for (String key : values.keySet()) song.put(key, values.get(key));
            count++;
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = song(900 + SONGS.size(), values.getAsString("_data"), "", "", null);
        for (String key : values.keySet()) row.put(key, values.get(key));
        return ContentUris.withAppendedId(uri, (Integer) row.get("_id"));
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
}
