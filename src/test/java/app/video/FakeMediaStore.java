package app.video;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the device's media database: answers video queries from the rows a test adds. */
public class FakeMediaStore extends ContentProvider {
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_display_name", "bucket_id",
            "_size", "duration", "date_added", "date_modified", "title", "resolution"};
    public static final List<Object[]> rows = new ArrayList<>();

    public static void register() {
        rows.clear();
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
    }

    /** Adds a row for a video of the given size and duration; the file is made too when {@code onDisk}. */
    public static File add(long id, String folder, String name, long size, long duration, long date, boolean onDisk) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        File file = new File(dir, name);
        if (onDisk) {
            dir.mkdirs();
            new FileOutputStream(file).close();
        }
        rows.add(new Object[]{id, file.getPath(), name, folder, folder.hashCode(), size, duration, date, date,
                name.replaceAll("\\..*", ""), "1280x720"});
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            String path = (String) row[1];
            if (args != null && !path.contains(args[0].replace("%", ""))) continue;
            if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != (long) row[0]) continue;
            Object[] out = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                out[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int before = rows.size();
        rows.removeIf(r -> args != null && args[0].equals(r[1]));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = 0;
        for (Object[] row : rows)
            if (args != null && args[0].equals(row[1])) {
                for (String key : values.keySet()) row[java.util.Arrays.asList(COLUMNS).indexOf(key)] = values.get(key);
                n++;
            }
        return n;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
