/*
 * Tests AdBlockWebViewClient inside an AddDownloads activity. Resources passed to onLoadResource
 * are probed on VideoLinkFinder threads; a video found is queued in DownloadRecorder, shown on
 * screen, and DownloadManager is started as a service. shouldInterceptRequest blocks ad-like URLs
 * while the adBlockON setting is on, page start and finish show and dismiss the progress dialog,
 * and a YouTube page's notice appears once. A local HttpServer gives the probe real HTTP
 * responses.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ellafen.videoplayer.FragmentBrowser.download_feature.DownloadManager;
import com.ellafen.videoplayer.FragmentSetting.AddDownloads;
import com.ellafen.videoplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import app.finder.VideoLinkFinder;
import app.recorder.DownloadRecorder;

@RunWith(RobolectricTestRunner.class)
public class AdBlockWebViewClientTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity, client
     * and web view.
     */
    final AddDownloads downloads = Robolectric.buildActivity(AddDownloads.class).setup().get();
    final AdBlockWebViewClient client = new AdBlockWebViewClient(downloads);
    final WebView webView = new WebView(downloads);

    /**
     * Only the URL carries meaning, so each URL can be checked through both the String and the
     * WebResourceRequest overloads.
     */
    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // The page is "loaded" by the test (the web view loads nothing here); its resources go
    // through the client as the web view would hand them over.
    void loadResource(String page, String resource) throws InterruptedException {
        webView.loadUrl(page);
        client.onLoadResource(webView, resource);
        // Every running VideoLinkFinder thread is joined, so the probe has finished. The main
        // looper is then idled so that results posted to the UI are applied.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof VideoLinkFinder) thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsTheVideoOfAPageAndQueuesIt() throws Exception {
        // Dropping the singleton makes getInstance start from an empty queue.
        DownloadRecorder.instance = null;
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths ending in .mp4 are typed video/mp4 and all others text/css. The body is always
            // the four bytes "data", so the content length is 4.
            boolean video = exchange.getRequestURI().getPath().endsWith(".mp4");
            exchange.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "text/css");
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("data".getBytes());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A stylesheet is no video, so nothing is queued and no dialog shows.
            loadResource(base + "/plain.html", base + "/style.css");
            assertTrue(DownloadRecorder.getInstance(downloads).getQueue().isEmpty());
            assertFalse(downloads.progressDialog.isShowing());

            loadResource(base + "/clip.html", base + "/clip.mp4");
            List<DownloadRecorder.DownloadItem> queue = DownloadRecorder.getInstance(downloads).getQueue();
            assertEquals(1, queue.size());
            assertEquals(base + "/clip.mp4", queue.get(0).link);
            assertEquals("video/mp4", queue.get(0).type);
            // The size comes from the content length of 4, and the website from the URL's host.
            assertEquals("4", queue.get(0).size);
            assertEquals("127.0.0.1", queue.get(0).website);
            assertEquals(List.of(base + "/clip.mp4"), downloads.linkVerifier.links);
            assertEquals("Video found", downloads.videoFoundText.getText().toString());
            assertEquals(DownloadManager.class.getName(),
                    shadowOf(downloads.getApplication()).getNextStartedService().getComponent().getClassName());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void blocksAdLikeRequestsWhileTheSwitchIsOn() {
        // A non-null response means the request is blocked; null lets the web view fetch it.
        assertNotNull(client.shouldInterceptRequest(webView, "https://x.com/ads.js"));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://x.com/popup.js")));
        assertNull(client.shouldInterceptRequest(webView, "https://x.com/video.mp4"));
        assertNull(client.shouldInterceptRequest(webView, request("https://x.com/video.mp4")));
        // letters inside a word are no ad
        assertNull(client.shouldInterceptRequest(webView, "https://x.com/download/header.js"));
        assertNull(client.shouldInterceptRequest(webView, request("https://x.com/download/header.js")));

        // The client was built before this change yet stops blocking afterwards, so the adBlockON
        // setting is read per request.
        downloads.getSharedPreferences("settings", 0).edit().putBoolean(downloads.getString(R.string.adBlockON), false).commit();
        assertNull(client.shouldInterceptRequest(webView, "https://x.com/banner.js"));
        assertNull(client.shouldInterceptRequest(webView, request("https://x.com/banner.js")));
    }

    @Test
    public void progressIsDismissedWhenThePageHasLoaded() {
        client.onPageStarted(webView, "https://x.com/", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown from a posted task, hence the looper idle before the check.
        assertTrue(downloads.progressDialog.isShowing());
        client.onPageFinished(webView, "https://x.com/");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(downloads.progressDialog.isShowing());
    }

    @Test
    public void youtubeNoticeShowsOncePerPage() throws InterruptedException {
        int before = ShadowDialog.getShownDialogs().size();
        loadResource("https://www.youtube.com/watch?v=1", "https://www.youtube.com/a.js");
        loadResource("https://www.youtube.com/watch?v=1", "https://www.youtube.com/b.js");
        // Two resources on the same page URL add exactly one dialog.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }
}
