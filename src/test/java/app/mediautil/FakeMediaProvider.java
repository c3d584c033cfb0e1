package app.mediautil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the device's MediaStore ("media" authority): a query on a registered uri
 * returns the rows the test gave for it, a query on uri/<id> the row with that _id. Selection and
 * order are ignored; the requested columns are returned (null where a row has no value).
 */
public class FakeMediaProvider extends ContentProvider {
    public static final Map<String, List<Map<String, Object>>> ROWS = new HashMap<>();

    public static void install() {
        ROWS.clear();
        Robolectric.buildContentProvider(FakeMediaProvider.class).create("media");
        freshFileProvider();
    }

    /** FileProvider caches the storage root it met first, but each test has its own storage. */
    public static void freshFileProvider() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void add(Uri uri, Object... keyValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        ROWS.computeIfAbsent(uri.toString(), k -> new ArrayList<>()).add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<Map<String, Object>> rows = ROWS.get(uri.toString());
        String id = null;
        if (rows == null) {
            rows = ROWS.getOrDefault(uri.buildUpon().path(uri.getPath().replaceAll("/[^/]*$", "")).build().toString(), new ArrayList<>());
            id = uri.getLastPathSegment();
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            if (id != null && !id.equals(String.valueOf(row.get("_id")))) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
