/*
 * Reads the device's audio files from MediaStore into MediaItem objects. querySongs runs one query
 * over all external audio with a fixed column list and the caller's sort order. readSongs turns
 * that cursor into a list, leaves out call recordings and closes the cursor. The two are used in
 * that order, and readSongs takes ownership of the cursor.
 */
package app.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import app.ui.MediaItem;

import java.util.ArrayList;

public class SongLoader {
    /**
     * The column order is fixed because readSongs reads by index: 0 is _ID, 5 is DATA (the path)
     * and 11 is SIZE. Adding or reordering columns means changing those indexes as well.
     */
    public static final String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.SIZE
    };

    /**
     * Returns null when the query throws SecurityException, for example without storage
     * permission, and readSongs treats null as an empty result. sortOrder goes to MediaStore
     * unchanged, and null leaves the order to the provider.
     */
    public static Cursor querySongs(Context context, String sortOrder) {
        Cursor cursor = null;
        try {
            // No selection: all audio files are queried
            String selection = null;
            String[] selectionArgs = null;

            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );
        } catch (SecurityException e) {
        }
        return cursor;
    }


    /**
     * Turns every row into a MediaItem and closes the cursor before returning, so the caller must
     * not use the cursor afterwards. A null or empty cursor gives an empty list.
     */
    public static ArrayList<MediaItem> readSongs(Cursor cursor) {
        ArrayList<MediaItem> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaItem audio = new MediaItem(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getInt(3),
                        cursor.getLong(4),
                        cursor.getString(5),
                        cursor.getLong(6),
                        cursor.getInt(7),
                        cursor.getString(8),
                        cursor.getInt(9),
                        cursor.getString(10),
                        cursor.getString(11)
                );

                // Paths are lower-cased before matching, so a file under /Music/Call Recordings/
                // matches "call recording" and is left out of the list.
                if (audio.path.toLowerCase().contains("call recording") || audio.path.toLowerCase().contains("call Recording")
                        || audio.path.toLowerCase().contains("call recordings") || audio.path.toLowerCase().contains("call Recordings")
                        || audio.path.toLowerCase().contains("Call Recording")
                        || audio.path.toLowerCase().contains("Call recording")
                        || audio.path.toLowerCase().contains("Call Recordings")
                        || audio.path.toLowerCase().contains("Call recordings")) {
                    // Left-out rows are only logged; nothing else records them.
                    Log.e("SongLoader", "recording : ");
                } else {
                    list.add(audio);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
