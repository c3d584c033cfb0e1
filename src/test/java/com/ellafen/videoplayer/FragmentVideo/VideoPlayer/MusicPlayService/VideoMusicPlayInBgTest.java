/*
 * Drives the background music service through its intent actions under Robolectric, keeping one
 * ServiceController so every startCommand reaches the same service object. The first command
 * carries a bundled video list, an index and a long position, and must leave a foreground player
 * playing there. Later commands skip and pause, and the last one stops, which must release the
 * player and end both the foreground state and the service.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer.MusicPlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.PlayerTestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VideoMusicPlayInBgTest {

    @Test
    public void playsTheListInTheForegroundUntilStopped() {
        // Registered first so the player's content URIs resolve to the fake provider's rows.
        PlayerTestMedia.register();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", PlayerTestMedia.videos());
        Intent start = new Intent("START_FOREGROUND").putExtra("Bundle", bundle).putExtra("videoPosition", 1).putExtra("currentPosition", 5000L);
        ServiceController<VideoMusicPlayInBg> controller = Robolectric.buildService(VideoMusicPlayInBg.class, start).create().startCommand(0, 1);
        VideoMusicPlayInBg service = controller.get();
        assertSame(service, VideoMusicPlayInBg.instance);
        // Index 1 and 5000 come straight from the videoPosition and currentPosition extras.
        assertEquals(1, service.player.getCurrentWindowIndex());
        assertEquals(5000, service.player.getCurrentPosition());
        assertTrue(service.player.getPlayWhenReady());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        controller.withIntent(new Intent("ACTION_NEXT_PLAY")).startCommand(0, 2);
        // One skip moves from index 1 to 2; the list holds three videos, so 2 is the last.
        assertEquals(2, service.player.getCurrentWindowIndex());
        controller.withIntent(new Intent("ACTION_PAUSE")).startCommand(0, 3);
        assertFalse(service.player.getPlayWhenReady());

        // Sent by the player screen as a new String: matched by its text.
        controller.withIntent(new Intent(new String("STOP_FOREGROUND"))).startCommand(0, 4);
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
