/*
 * Stores favourite videos in a SQLite table whose columns are all text, keyed by a video id
 * column. onCreate builds the table on first open, and onUpgrade drops and rebuilds it, discarding
 * every favourite. isFavorite checks whether any row holds a given id.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VideoFavDatabase extends SQLiteOpenHelper {

    /**
     * The column names are used both in the CREATE statement and in isFavorite's query, so both
     * must change together.
     */
    private final String TABLE_NAME = "VideoTable";
    private final String VIDEO_ID = "video_id";
    private final String DISPLAY_NAME = "displayName";
    private final String SIZE = "size";
    private final String DURATION = "duration";
    private final String DATE_MODIFICATION = "dateModification";
    private final String VIDEO_URI = "videoUri";
    private final String VIDEO_TITLE = "title";
    private final String RESOLUTION = "resolution";
    private final String ORIENTATION = "orientation";
    private final String FOLDER_NAME = "folderName";
    private final String THUMB_PATH = "thumbPath";
    public String tag = "FavVideo";

    public VideoFavDatabase(Context context) {
        // Version 1 of VideoFav.db; raising it triggers onUpgrade, which deletes all rows.
        super(context, "VideoFav.db", null, 1);
    }

    /**
     * Counts the rows matching the id through a bound parameter and closes the cursor before
     * returning. More than one matching row still gives true. It has no try block, so a database
     * error reaches the caller.
     */
    public boolean isFavorite(String videoId) {

        boolean isExist = false;

        Cursor cursor = getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where " + VIDEO_ID + "=?", new String[]{videoId});
        int count = cursor.getCount();
        cursor.close();

        if (count > 0)
            isExist = true;

        return isExist;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The video id is not declared unique, so duplicates are possible.
        String query = "CREATE TABLE " +
                TABLE_NAME +
                " (id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                VIDEO_ID +
                " VARCHAR(255) NOT NULL," +
                FOLDER_NAME + " VARCHAR(255) NOT NULL," +
                THUMB_PATH + " VARCHAR(255) NOT NULL," +
                DISPLAY_NAME + " VARCHAR(255) NOT NULL," +
                SIZE + " VARCHAR(255) NOT NULL," +
                DURATION + " VARCHAR(255) NOT NULL," +
                DATE_MODIFICATION + " VARCHAR(255) NOT NULL," +
                VIDEO_TITLE + " VARCHAR(255) NOT NULL," +
                VIDEO_URI + " VARCHAR(255) NOT NULL," +
                RESOLUTION + " VARCHAR(255) NOT NULL," +
                ORIENTATION + " VARCHAR(255) NOT NULL)";
        try {
            db.execSQL(query);
        } catch (Exception ex) {
            Log.e(tag, "onCreate: " + ex.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);

        } catch (Exception ex) {
            Log.e(tag, "onUpgrade: " + ex.toString());
        }
    }

}
