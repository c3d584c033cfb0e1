/*
 * Runs on the IntentService worker thread, where each start drains the DownloadRecorder queue. It
 * always takes the head item, writes it to a fresh file chosen by targetFile, and removes it
 * whether the copy succeeded or not, so the loop ends once the queue is empty. Plain links stream
 * straight through copy. Chunked ones go through joinSegments, which reads the playlist and
 * appends each segment to the same output stream.
 */
package com.ellafen.videoplayer.FragmentBrowser.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.mediautil.AppPaths;
import app.recorder.DownloadRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the queued videos one after another into AppPaths.getDownloadFolder(). A chunked (HLS)
 * entry is saved as its segments joined into one .ts file. The file grows in the folder while it
 * downloads, so the downloads list shows its size so far.
 */
@SuppressWarnings("deprecation")
public class DownloadManager extends IntentService {
    public DownloadManager() {
        super("DownloadManager");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        DownloadRecorder recorder = DownloadRecorder.getInstance(this);
        List<DownloadRecorder.DownloadItem> queue;
        // getQueue is called again on every pass rather than once, and the head is taken each
        // time.
        while (!(queue = recorder.getQueue()).isEmpty()) {
            DownloadRecorder.DownloadItem item = queue.get(0);
            File file = targetFile(item);
            try (OutputStream out = new FileOutputStream(file)) {
                if (item.chunked) joinSegments(new URL(item.link), out);
                else copy(new URL(item.link).openStream(), out);
            } catch (IOException e) {
                Log.e("DownloadManager", "download failed: " + item.link, e);
                // A failed download leaves no partial file, and the item is still removed below,
                // so it is not retried.
                file.delete();
            }
            recorder.remove(item);
        }
    }

    public File targetFile(DownloadRecorder.DownloadItem item) {
        String name = item.name == null || item.name.trim().isEmpty()
                ? new File(item.link).getName() : item.name.trim();
        // Characters not allowed in file names become underscores; for example, "a/b:c" becomes
        // "a_b_c".
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        // Parameters after ';' are dropped, so "video/mp4; codecs=x" becomes "video/mp4".
        String type = item.type.split(";")[0].trim();
        String ext = item.chunked ? "ts" : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // When the map returns null, the MIME subtype is used as the extension; for example,
        // "video/x-abc" gives "x-abc".
        if (ext == null) ext = type.substring(type.indexOf('/') + 1);
        File folder = new File(AppPaths.getDownloadFolder());
        File file = new File(folder, name + "." + ext);
        // Existing files are not overwritten: if "clip.mp4" exists, it tries "clip (1).mp4", then
        // "clip (2).mp4", until a name is free.
        for (int n = 1; file.exists(); n++) file = new File(folder, name + " (" + n + ")." + ext);
        return file;
    }

    // A master playlist is followed to its first variant.
    public void joinSegments(URL playlist, OutputStream out) throws IOException {
        List<URL> segments = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(playlist.openStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Each entry is resolved against the playlist URL, so a relative "seg1.ts" becomes
                // a sibling of the playlist; blank lines and '#' tag lines are skipped.
                if (!line.isEmpty() && !line.startsWith("#")) segments.add(new URL(playlist, line));
            }
        }
        for (URL segment : segments) {
            // A nested playlist is recursed into and the method then returns, so later entries of
            // this playlist are not written.
            if (segment.getPath().endsWith(".m3u8")) {
                joinSegments(segment, out);
                return;
            }
            copy(segment.openStream(), out);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 8 KB blocks until read stops returning data. The input is closed even on
            // failure; the output is left for the caller to close.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
    }
}
