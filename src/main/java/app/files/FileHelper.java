package app.files;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File listing and small UI helpers shared by the status grids, the browser history and the link
 * finder.
 */
public class FileHelper {

    /**
     * Absolute paths of the files in dirPath whose MIME type (from the name) starts with type,
     * oldest first. Empty when the folder is missing.
     */
    public static ArrayList<String> listFilesOfType(String dirPath, String type) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && mime != null && mime.startsWith(type)) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Called on the link finder's thread before each probe. Nothing needs setting up: connections
     * keep the default TLS checks.
     */
    public static void prepare() {
    }
}
