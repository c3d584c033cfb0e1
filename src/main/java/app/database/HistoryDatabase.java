/*
 * Keeps a table of played videos and returns it as PlayerSettings objects for display. getHistory
 * reads every row and keeps only entries whose file still exists on disk. It then reverses the
 * list so the last rows read come first. onCreate builds the table on first open, and onUpgrade
 * drops it, losing all history, before building it again. Every column is stored as text, and
 * orientation is parsed back to an int when read.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.ui.PlayerSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class HistoryDatabase extends SQLiteOpenHelper {

    private final String TABLE_NAME = "History";
    private final String strVIDEO_ID = "strVideoId";
    private final String strFOLDER_NAME = "strFolderName";
    private final String strTHUMB_PATH = "strTumbPath";
    private final String strDISPLAY_NAME = "strDisplayName";
    private final String strSIZE = "strSize";
    private final String strDURATION = "strDuration";
    private final String strDATE_MODIFICATION = "strDateModification";
    private final String strVIDEO_URI = "strVideoUri";
    private final String strVIDEO_TITLE = "strTitle";
    private final String strRESOLUTION = "strResolution";
    private final String strORIENTATION = "strOrientation";
    public Context context;

    public HistoryDatabase(Context context) {
        // Version 1 of HistoryVideo.db; raising it triggers onUpgrade and clears the history.
        super(context, "HistoryVideo.db", null, 1);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // The key is an auto-increment id and all other columns are NOT NULL text. Nothing is
        // unique, so the same video can appear in several rows.
        String query = "CREATE TABLE " +
                TABLE_NAME +
                " (id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                strVIDEO_ID +
                " VARCHAR(255) NOT NULL," +
                strFOLDER_NAME +
                " VARCHAR(255) NOT NULL," +
                strTHUMB_PATH +
                " VARCHAR(255) NOT NULL," +
                strDISPLAY_NAME +
                " VARCHAR(255) NOT NULL," +
                strSIZE +
                " VARCHAR(255) NOT NULL," +
                strDURATION +
                " VARCHAR(255) NOT NULL," +
                strDATE_MODIFICATION +
                " VARCHAR(255) NOT NULL," +
                strVIDEO_TITLE +
                " VARCHAR(255) NOT NULL," +
                strVIDEO_URI +
                " VARCHAR(255) NOT NULL," +
                strRESOLUTION +
                " VARCHAR(255) NOT NULL," +
                strORIENTATION +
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
     * Nothing here catches exceptions. A failed open, a missing column or a non-numeric
     * orientation propagates to the caller, leaving the cursor unclosed.
     */
    public ArrayList<PlayerSettings> getHistory() {

        ArrayList<PlayerSettings> fileList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from History", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            PlayerSettings playerSettings = new PlayerSettings();
            playerSettings.setVideoId(cursor.getString(cursor.getColumnIndex(strVIDEO_ID)));
            playerSettings.setFolderName(cursor.getString(cursor.getColumnIndex(strFOLDER_NAME)));
            // The value stored in the thumb-path column is passed to setPath.
            playerSettings.setPath(cursor.getString(cursor.getColumnIndex(strTHUMB_PATH)));
            playerSettings.setDisplayName(cursor.getString(cursor.getColumnIndex(strDISPLAY_NAME)));
            playerSettings.setSize(cursor.getString(cursor.getColumnIndex(strSIZE)));
            playerSettings.setDuration(cursor.getString(cursor.getColumnIndex(strDURATION)));
            playerSettings.setDateModified(cursor.getString(cursor.getColumnIndex(strDATE_MODIFICATION)));
            playerSettings.setTitle(cursor.getString(cursor.getColumnIndex(strVIDEO_TITLE)));
            playerSettings.setVideoUri(cursor.getString(cursor.getColumnIndex(strVIDEO_URI)));
            playerSettings.setResolution(cursor.getString(cursor.getColumnIndex(strRESOLUTION)));
            // Orientation is stored as text and must parse as an int, or NumberFormatException
            // ends the method.
            playerSettings.orientation = Integer.parseInt(cursor.getString(cursor.getColumnIndex(strORIENTATION)));

            // The existence check reads the path field of the item just filled in from this row.
            String filePath = playerSettings.path;

            boolean fileExist = new File(filePath).exists();

            // Only entries whose file is still on disk are listed
            if(fileExist){
                fileList.add(playerSettings);
            }

            cursor.moveToNext();
        }
        cursor.close();

        // Newest entries first
        Collections.reverse(fileList);
        // For example, rows A, B and C read in that order, with B's file deleted, return the list
        // C, A.
        return fileList;
    }
}
