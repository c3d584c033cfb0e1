/*
 * Runs the download queue end to end against a local HTTP server. Three links are recorded, the
 * recorder starts the download service, and the service's handler is called directly on the start
 * intent. The server answers from a path map and returns 404 for anything else. So one link fails,
 * one plain file downloads whole, and a playlist is fetched as its two segments joined into one
 * .ts file. Files land in the download folder named after their titles, and the queue must be
 * empty afterwards.
 */
package com.ellafen.videoplayer.FragmentBrowser.download_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

import app.mediautil.AppPaths;
import app.recorder.DownloadRecorder;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(AppPaths.getDownloadFolder(), name).toPath()));
    }

    @Test
    public void downloadsTheQueueIntoTheDownloadsFolder() throws Exception {
        Map<String, String> files = Map.of("/clip.mp4", "VIDEO", "/live/list.m3u8",
                "#EXTM3U\n#EXTINF:1,\na.ts\n#EXTINF:1,\nb.ts\n#EXT-X-ENDLIST\n", "/live/a.ts", "AB", "/live/b.ts", "CD");
        // Port 0 lets the system choose a free port, which getAddress reads back to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body. For found paths the ASCII body's
            // character count equals its byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length());
            if (body != null) exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a new recorder, so the queue holds
        // only this test's records.
        DownloadRecorder.instance = null;
        DownloadRecorder recorder = DownloadRecorder.getInstance(app);
        try {
            recorder.record("0", "video/mp4", base + "/gone.mp4", base, "Gone", false, "127.0.0.1");
            recorder.record("5", "video/mp4", base + "/clip.mp4", base, "My clip", false, "127.0.0.1");
            recorder.record("-1", "application/vnd.apple.mpegurl", base + "/live/list.m3u8", base, "Live", true, "127.0.0.1");
            recorder.start(app);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(DownloadManager.class.getName(), started.getComponent().getClassName());
            // onHandleIntent runs on the test thread, so every download has finished before the
            // assertions. The server is stopped in finally even if a step throws.
            Robolectric.buildService(DownloadManager.class, started).create().get().onHandleIntent(started);
        } finally {
            server.stop(0);
        }
        // a link that fails leaves no file and does not stop the queue
        assertFalse(new File(AppPaths.getDownloadFolder(), "Gone.mp4").exists());
        assertEquals("VIDEO", read("My clip.mp4"));
        // The segments a.ts and b.ts hold "AB" and "CD"; joined in playlist order they give
        // "ABCD".
        assertEquals("ABCD", read("Live.ts"));
        assertTrue(recorder.getQueue().isEmpty());
    }
}
