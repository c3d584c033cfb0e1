/*
 * Remembers one playback position per video id, stored as text, so playback can continue where it
 * stopped. Each save or read first calls hasResumePosition. A save then updates the existing row
 * or inserts a new one. A read returns the stored position, or "0" when the id has no row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VideoResumeDatabase extends SQLiteOpenHelper {

    private final String TABLE_NAME = "ResumeVideo";
    /**
     * Column names used by the CREATE statement and by every query here.
     */
    private final String VIDEO_ID = "Video_id";
    private final String LAST_POSITION = "Last_position";

    public VideoResumeDatabase(Context context) {
        super(context, "VideoResume.db", null, 1);
    }

    /**
     * Counts matching rows and closes the cursor; true means at least one row exists for the id.
     */
    public boolean hasResumePosition(String videoId) {
        Cursor cursor = getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where " + VIDEO_ID + "=?", new String[]{videoId});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns true on the insert path whatever the insert does. On the update path it returns true
     * only when at least one row changed, and false when the update threw.
     */
    public boolean saveResumePosition(String videoId, String position) {

        boolean isSaved = true;
        if (hasResumePosition(videoId)) {
            // Starts the update path at false so that an exception from update leaves the result
            // false.
            isSaved = false;

            try {
                // New value for one column

                ContentValues values = new ContentValues();
                values.put(LAST_POSITION, position);

                // Which row to update, based on the video id

                String selection = VIDEO_ID + "=?";

                // The update sets the new position on every row with this id, so duplicate rows
                // stay consistent.
                int count = getReadableDatabase().update(
                        TABLE_NAME,
                        values,
                        selection,
                        new String[]{videoId});

                isSaved = count > 0;

            } catch (Exception ignored) {
                RuntimeException e = new RuntimeException("Database DataUpdate Exception", ignored);
            }
        } else {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(VIDEO_ID, videoId);
            values.put(LAST_POSITION, position);
            try {
                db.insert(TABLE_NAME, null, values);
            } catch (Exception ignored) {
                RuntimeException e = new RuntimeException("Database DataInsert Exception ", ignored);
            }
        }
        return isSaved;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Video_id has no unique constraint, so one row per id holds only because
        // saveResumePosition checks before inserting.
        String query = "CREATE TABLE " +
                TABLE_NAME +
                " (id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                VIDEO_ID +
                " VARCHAR(255) NOT NULL," +
                LAST_POSITION +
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
     * Returns the position exactly as stored; callers must parse it themselves. With no row the
     * result is "0", and this needs two queries: the existence check and then the read.
     */
    public String getResumePosition(String videoId) {

        String lastPosition = "0";

        if (hasResumePosition(videoId)) {
            Cursor cursor = getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where " + VIDEO_ID + "=?", new String[]{String.valueOf(videoId)});
            cursor.moveToFirst();
            // If several rows share the id, the loop keeps overwriting the value, so the last row
            // read wins.
            while (!cursor.isAfterLast()) {
                lastPosition = cursor.getString(cursor.getColumnIndex(LAST_POSITION));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return lastPosition;
    }
}
