/*
 * Runs the floating-window video service end to end under Robolectric. One start command must
 * attach the window and play the bundled video at its position, and touches on the window must
 * drag it or toggle the controls. The player event listener must show and clear the error view,
 * and a replacement start must rebuild the window on the same service object. The helpers build
 * start intents and feed synthetic touches straight into the window's touch listener, so the test
 * reads the service's views and player directly as fields.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.PlayerTestMedia;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    private static Intent play(int index, Object position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoModel", PlayerTestMedia.videos().get(index));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class).putExtra("Bundle", bundle);
        // The boxed type picks the extra's type: play(1, 42000L) stores a long and play(2, 0) an
        // int, so both forms the service may receive are covered.
        return position instanceof Long ? intent.putExtra("currentPosition", (long) position) : intent.putExtra("currentPosition", (int) position);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and coordinates vary.
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatingWindowPlaysDragsShowsControlsAndIsReplaced() {
        PlayerTestMedia.register();
        ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class, play(1, 42000L)).create().startCommand(0, 1);
        BackgroundService service = controller.get();
        assertSame(service, BackgroundService.getInstance(service));
        assertTrue(service.floatingView.isAttachedToWindow());
        assertEquals("content://media/external/video/media/2", service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(42000, service.player.getCurrentPosition());
        assertTrue(service.player.getPlayWhenReady());

        View window = service.floatingView;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = params.x, y = params.y;
        touch(window, MotionEvent.ACTION_DOWN, 100, 100);
        touch(window, MotionEvent.ACTION_MOVE, 130, 160);
        touch(window, MotionEvent.ACTION_UP, 130, 160);
        // The drag from (100,100) to (130,160) must move the window by the same 30 and 60.
        assertEquals(x + 30, params.x);
        assertEquals(y + 60, params.y);
        assertEquals(View.GONE, service.closeButton.getVisibility());

        touch(window, MotionEvent.ACTION_DOWN, 100, 100);
        // A one-pixel move between down and up counts as a tap rather than a drag, so the controls
        // appear.
        touch(window, MotionEvent.ACTION_UP, 101, 101);
        assertEquals(View.VISIBLE, service.closeButton.getVisibility());
        assertEquals(View.VISIBLE, service.playButton.getVisibility());
        // Three seconds of main-looper time is enough for the controls to hide themselves.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(service.controlsVisible);
        assertEquals(View.GONE, service.resizeButton.getVisibility());

        Player.EventListener events = new app.fentadex.PlayerEventListener(service);
        events.onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        assertEquals(View.VISIBLE, service.errorView.getVisibility());
        service.player.seekTo(5000);
        events.onPlayerStateChanged(false, Player.STATE_ENDED);
        // Reaching the ended state rewinds 5000 to 0 and clears the earlier error.
        assertEquals(0, service.player.getCurrentPosition());
        assertEquals(View.GONE, service.errorView.getVisibility());

        // A list screen replaces the video: onDestroy on the running service, then a new start
        // whose position is an int 0.
        BackgroundService.getInstance(service).onDestroy();
        assertNull(service.player);
        shadowOf(getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The system calls onDestroy after stopSelf; with the player already null this second call
        // must not fail.
        service.onDestroy();
        controller.withIntent(play(2, 0)).startCommand(0, 2);
        assertTrue(service.floatingView.isAttachedToWindow());
        assertEquals("content://media/external/video/media/3", service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(0, service.player.getCurrentPosition());

        service.closeButton.performClick();
        assertNull(service.floatingView);
    }
}
