package app.finder;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks one resource of a page on its own thread: a video/* answer is a direct video link, an
 * HLS playlist (mpegurl) a chunked one. Callbacks run on this thread.
 */
public abstract class VideoLinkFinder extends Thread {
    public final Activity activity;
    public final String resourceUrl;
    public final String pageUrl;
    public final String pageTitle;

    public VideoLinkFinder(Activity activity, String resourceUrl, String pageUrl, String pageTitle) {
        this.activity = activity;
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    public abstract void onStart();

    public abstract void onFound(String size, String type, String link, String pageUrl, String name, boolean chunked, String website);

    public abstract void onError(String message);

    // finished is false when the check was cut short by an error.
    public abstract void onComplete(boolean finished);

    @Override
    public void run() {
        onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String type = connection.getContentType();
            if (type != null) {
                type = type.toLowerCase();
                boolean chunked = type.contains("mpegurl");
                if (chunked || type.startsWith("video")) {
                    onFound(String.valueOf(connection.getContentLength()), type, resourceUrl, pageUrl,
                            pageTitle, chunked, Uri.parse(pageUrl).getHost());
                }
            }
            onComplete(true);
        } catch (IOException | RuntimeException e) {
            onError(String.valueOf(e.getMessage()));
            onComplete(false);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
