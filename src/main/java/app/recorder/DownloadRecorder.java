/*
 * Holds the download queue in memory and mirrors it as a JSON array under the key "queue", one
 * object per item. The single instance loads the stored array once. record and remove change the
 * list and then rewrite the whole array through save. start asks the service to work through the
 * list. record, getQueue and remove share the instance lock.
 */
package app.recorder;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellafen.videoplayer.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of the videos waiting to be downloaded, kept as JSON in the prefs file "downloads" so it
 * survives a restart. The download service takes the entries in order.
 */
public class DownloadRecorder {
    public static DownloadRecorder instance;
    public final SharedPreferences preferences;
    public final List<DownloadItem> queue = new ArrayList<>();

    public static class DownloadItem {
        public String size, type, link, pageUrl, name, website;
        public boolean chunked;
    }

    public DownloadRecorder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("downloads", Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array, so the first run starts with an empty queue.
            JSONArray array = new JSONArray(preferences.getString("queue", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                DownloadItem item = new DownloadItem();
                // optString gives "" and optBoolean false for an absent field, so an entry stored
                // without some field still loads.
                item.size = entry.optString("size");
                item.type = entry.optString("type");
                item.link = entry.optString("link");
                item.pageUrl = entry.optString("pageUrl");
                item.name = entry.optString("name");
                item.website = entry.optString("website");
                item.chunked = entry.optBoolean("chunked");
                queue.add(item);
            }
        } catch (JSONException e) {
            // Malformed stored JSON discards any entries already parsed, leaving an empty queue;
            // the stored text stays until the next save rewrites it.
            queue.clear();
        }
    }

    public static synchronized DownloadRecorder getInstance(Context context) {
        // Created on the first call; later calls ignore their context and return the same
        // instance.
        if (instance == null) instance = new DownloadRecorder(context);
        return instance;
    }

    // A link already waiting is not queued twice.
    public synchronized void record(String size, String type, String link, String pageUrl, String name, boolean chunked, String website) {
        // Duplicates are found by link alone; a second record of the same link keeps the first
        // entry's other fields unchanged.
        for (DownloadItem item : queue)
            if (item.link.equals(link)) return;
        DownloadItem item = new DownloadItem();
        item.size = size;
        item.type = type;
        item.link = link;
        item.pageUrl = pageUrl;
        item.name = name;
        item.chunked = chunked;
        item.website = website;
        queue.add(item);
        save();
    }

    public synchronized List<DownloadItem> getQueue() {
        // Returns a copy, so callers can iterate it while record or remove change the live list.
        return new ArrayList<>(queue);
    }

    public synchronized void remove(DownloadItem item) {
        // DownloadItem does not override equals, so removal matches by identity and the item must
        // be one taken from this queue, for example through getQueue.
        queue.remove(item);
        save();
    }

    // Starting the service again while it runs only makes it look at the queue once more.
    public void start(Context context) {
        context.startService(AppController.getInstance().downloadIntent);
    }

    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (DownloadItem item : queue) {
                array.put(new JSONObject().put("size", item.size).put("type", item.type).put("link", item.link)
                        .put("pageUrl", item.pageUrl).put("name", item.name).put("website", item.website)
                        .put("chunked", item.chunked));
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, so the stored queue keeps its previous contents.
            return;
        }
        // apply writes in the background; the in-memory queue already holds the change, so readers
        // in this process see it at once.
        preferences.edit().putString("queue", array.toString()).apply();
    }
}
