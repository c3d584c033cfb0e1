package verifier;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the video links found on a page, each link once. add() may be called from any thread;
 * the list changes and onLinksVerified() run on the main looper.
 */
public abstract class LinkVerifier {
    public final Activity activity;
    public final EmptyRecyclerView listView;
    public final List<String> links = new ArrayList<>();

    public LinkVerifier(Activity activity, EmptyRecyclerView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public abstract void onLinksVerified();

    public void add(String size, String type, final String link, String pageUrl, String name, boolean chunked, String website) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (links.contains(link)) return;
                links.add(link);
                onLinksVerified();
            }
        });
    }
}
