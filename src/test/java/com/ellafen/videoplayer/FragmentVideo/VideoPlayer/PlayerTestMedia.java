/*
 * Backs the player tests with a fake media provider. register refills the shared row table with
 * three video rows and installs the provider under the "media" authority. videos builds the
 * matching PlayerSettings list, whose URIs end in the same ids, and playerIntent packs that list
 * for the player screen. register has to run before a player opens any of those URIs.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.mediautil.FakeMediaProvider;
import app.ui.PlayerSettings;

/**
 * The "media" provider with three videos. Opening one waits until the player gives up the load,
 * so a player stays buffering and reports no error (nothing is decoded under Robolectric anyway).
 */
public class PlayerTestMedia extends FakeMediaProvider {

    public static void register() {
        // ROWS is reached from a static method, so it is shared; clearing it keeps rows from an
        // earlier test from adding to these three.
        ROWS.clear();
        for (int i = 1; i <= 3; i++) {
            add(Uri.parse("content://media/external/video/media"), "_id", String.valueOf(i), "_data", "/sdcard/Movies/video" + i + ".mp4");
        }
        Robolectric.buildContentProvider(PlayerTestMedia.class).create("media");
    }

    /** Three videos, ids "1".."3", 10 minutes long. */
    public static ArrayList<PlayerSettings> videos() {
        ArrayList<PlayerSettings> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PlayerSettings video = new PlayerSettings();
            video.videoId = String.valueOf(i);
            video.displayName = "video" + i + ".mp4";
            // Duration is a string of milliseconds: 600000 ms is 10 minutes.
            video.duration = "600000";
            video.videoUri = "content://media/external/video/media/" + i;
            videos.add(video);
        }
        return videos;
    }

    public static Intent playerIntent(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", videos());
        return new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayer.class)
                .putExtra("Bundle", bundle).putExtra("position", position);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Only an interrupt ends the sleep; the empty catch then falls through to the throw,
            // so a released load fails with the URI as its message.
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException released) {
        }
        throw new FileNotFoundException(uri.toString());
    }
}
