/*
 * Stores favourite audio tracks in a SQLite table whose columns are all text, and reads them back
 * as MediaItem objects. The helper runs onCreate to build the table on first open and onUpgrade to
 * drop and rebuild it. getAllAudio maps every row to an item, parsing the numeric fields from
 * text. isFavorite and removeFavorite both match rows on the audio id column.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.ui.MediaItem;

import java.util.ArrayList;

public class AudioFavDatabase extends SQLiteOpenHelper {

    /**
     * Column names shared by onCreate and getAllAudio. Renaming one only changes the schema of
     * newly created databases, so queries against an installed database would then fail to find
     * the column.
     */
    private final String TABLE_NAME = "AudioTable";
    private final String strAUDIO_ID = "strAudioId";
    private final String strTITLE = "strTitle";
    private final String strTRACK_NUMBER = "strTrackNumber";
    private final String strYEAR = "strYear";
    private final String strDURATION = "strDuration";
    private final String strAUDIO_PATH = "strAudioPath";
    private final String strDATE_MODIFICATION = "strDateModification";
    private final String strALBUM_ID = "strAlbumId";
    private final String strALBUM_NAME = "strAlbumName";
    private final String strARTIST_ID = "strArtistId";
    private final String strARTIST_NAME = "strArtistName";
    private final String strSIZE = "strSize";
    private final String strDISPLAY_NAME = "strDisplayName";
    public String tag = "AudioFavDb";

    public AudioFavDatabase(Context context) {
        // Version 1 of AudioFav.db. Raising this number makes the helper call onUpgrade, which
        // drops the table and every stored favourite.
        super(context, "AudioFav.db", null, 1);
    }


    /**
     * Builds the list row by row in the order the query returns them. Any exception ends the loop
     * silently and returns the rows read so far. For example, if the third row holds a non-numeric
     * year, Integer.parseInt throws and the caller gets only the first two items.
     */
    public ArrayList<MediaItem> getAllAudio() {

        ArrayList<MediaItem> audiosFromDb = new ArrayList<>();

        // The cursor is closed when the block ends, also when reading a row throws.
        try (Cursor cursor = getReadableDatabase().rawQuery("select * from AudioTable", null)) {

            // On an empty table moveToFirst returns false and isAfterLast is true, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                MediaItem audioItem = new MediaItem();

                audioItem.id = cursor.getString(cursor.getColumnIndex(strAUDIO_ID));
                audioItem.title = cursor.getString(cursor.getColumnIndex(strTITLE));
                // Track number, year and album id are stored as text and must parse as int here;
                // an empty string or a decimal value throws NumberFormatException.
                audioItem.trackNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(strTRACK_NUMBER)));
                audioItem.year = Integer.parseInt(cursor.getString(cursor.getColumnIndex(strYEAR)));
                audioItem.durationMs = cursor.getString(cursor.getColumnIndex(strDURATION));
                audioItem.path = cursor.getString(cursor.getColumnIndex(strAUDIO_PATH));
                audioItem.dateModified = cursor.getString(cursor.getColumnIndex(strDATE_MODIFICATION));
                audioItem.albumId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(strALBUM_ID)));
                audioItem.albumName = cursor.getString(cursor.getColumnIndex(strALBUM_NAME));
                audioItem.artistId = cursor.getString(cursor.getColumnIndex(strARTIST_ID));
                audioItem.artist = cursor.getString(cursor.getColumnIndex(strARTIST_NAME));
                audioItem.fileSize = cursor.getString(cursor.getColumnIndex(strSIZE));
                audioItem.fileName = cursor.getString(cursor.getColumnIndex(strDISPLAY_NAME));

                audiosFromDb.add(audioItem);
                cursor.moveToNext();

            }

        } catch (Exception ignored) {
        }

        return audiosFromDb;
    }

    /**
     * Returns true when at least one row has this id, so duplicate rows still give true. Any error
     * while opening or querying is logged and reported as false.
     */
    public boolean isFavorite(String audioId) {

        try {
            Cursor cursor = getReadableDatabase().rawQuery("select * from AudioTable where strAudioId=?", new String[]{audioId}, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            } else {
                cursor.close();
                return true;
            }

        } catch (Exception ex) {
            Log.e(tag, "checkVideoIsFav: ", ex);
        }

        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except the auto-increment key is NOT NULL text, so an insert with a missing
        // value fails. The audio id is not unique, so several rows may share one id.
        String query = "CREATE TABLE " +
                TABLE_NAME +
                " (id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                strAUDIO_ID +
                " VARCHAR(255) NOT NULL," +
                strTITLE +
                " VARCHAR(255) NOT NULL," +
                strTRACK_NUMBER +
                " VARCHAR(255) NOT NULL," +
                strYEAR +
                " VARCHAR(255) NOT NULL," +
                strDURATION +
                " VARCHAR(255) NOT NULL," +
                strAUDIO_PATH +
                " VARCHAR(255) NOT NULL," +
                strDATE_MODIFICATION +
                " VARCHAR(255) NOT NULL," +
                strALBUM_ID +
                " VARCHAR(255) NOT NULL," +
                strALBUM_NAME +
                " VARCHAR(255) NOT NULL," +
                strARTIST_ID +
                " VARCHAR(255) NOT NULL," +
                strARTIST_NAME +
                " VARCHAR(255) NOT NULL," +
                strSIZE +
                " VARCHAR(255) NOT NULL," +
                strDISPLAY_NAME +
                " VARCHAR(255) NOT NULL)";

        try {
            db.execSQL(query);
        } catch (Exception ex) {
            Log.e("DB", "onCreate: " + ex.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);

        } catch (Exception ex) {
            Log.e("DB", "onUpgrade: " + ex.toString());
        }
    }

    /**
     * Returns the number of rows deleted: 0 when no row matched, or more than one when the id was
     * stored more than once. Returns null if the delete threw, so callers must check for null
     * before unboxing.
     */
    public Integer removeFavorite(String audioId) {

        Integer deletedRows = null;

        try {

            deletedRows = getWritableDatabase().delete(TABLE_NAME, "strAudioId=?", new String[]{audioId});

        } catch (Exception ex) {
            Log.e(tag, "setVideoUnFav: ", ex);
        }

        return deletedRows;
    }

}
