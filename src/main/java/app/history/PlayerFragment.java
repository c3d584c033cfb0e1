package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of the pages visited in the in-app browser: table visited_pages(title, link, time) in
 * BrowserHistory.db. Not a fragment, despite its name; the history screen and the browser use it.
 */
public class PlayerFragment extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public PlayerFragment(Context context) {
        super(context, "BrowserHistory.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Newest first.
    public List<HistoryEntry> getVisitedPages() {
        List<HistoryEntry> list = new ArrayList<>();
        Cursor cursor = database.query("visited_pages", new String[]{"title", "link"}, null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = cursor.getString(0);
            entry.link = cursor.getString(1);
            list.add(entry);
        }
        cursor.close();
        return list;
    }

    // A page visited again moves to the top instead of being listed twice.
    public void addVisitedPage(String title, String link) {
        deleteByLink(link);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("time", System.currentTimeMillis());
        database.insert("visited_pages", null, values);
    }

    public void deleteByLink(String link) {
        database.delete("visited_pages", "link = ?", new String[]{link});
    }
}
