/*
 * Drives the music service through its start-command actions with a three-song list. It checks
 * what the static player plays, at what speed and when it is released, along with the foreground
 * notification and the error path. setUp starts the service with START_FOREGROUND at position 1,
 * so song s2 is already loaded and playing at the stored speed of 1.5. Later actions reuse the
 * same controller through send. Because the service keeps its player and fragment link in static
 * fields, the shared reset runs before and after each test. Reflection reaches into the player to
 * fetch the service's own listener, so ended and error events can be fired directly.
 */
package com.ellafen.videoplayer.FragmentAudio.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellafen.videoplayer.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import app.audio.AudioFragment;
import app.audio.AudioTabTest;
import app.prefs.AppPreferences;
import app.ui.MediaItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicPlayServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayList<MediaItem> songs = new ArrayList<>();
    /**
     * One controller per test, so every later command reaches the same service instance and its
     * state carries over between actions.
     */
    private ServiceController<MusicPlayService> controller;

    @Before
    public void setUp() {
        // Item i gets path /sdcard/Music/s<i>.mp3 and artist "Artist i", so index 1 is s2.mp3 by
        // "Artist 2", which later assertions rely on.
        for (int i = 1; i <= 3; i++)
            songs.add(new MediaItem(i, "t" + i, i, 2020, 60000, "/sdcard/Music/s" + i + ".mp3", 1, i * 10, "Album", i, "Artist " + i, "1000"));
        AudioTabTest.resetService();
        // The speed is stored before the service is created, so the first player already runs at
        // 1.5.
        AppPreferences.getInstance(app).setLastSpeed(1.5f);
        controller = Robolectric.buildService(MusicPlayService.class, action("START_FOREGROUND").putExtra("audioPosition", 1)).create();
        controller.startCommand(0, 1);
    }

    @After
    public void tearDown() {
        AudioTabTest.resetService();
    }

    private Intent action(String action) {
        // Every command carries the full list, so any action can load a song from it by position.
        return new Intent(app, MusicPlayService.class).setAction(action).putExtra("audioList", songs);
    }

    private void send(String action, int position) {
        // Each send reuses the same controller with a fresh intent; startId 2 is repeated for
        // every call.
        controller.withIntent(action(action).putExtra("audioPosition", position)).startCommand(0, 2);
    }

    private String playing() {
        // Reads the path of the current item's URI, for example /sdcard/Music/s2.mp3 right after
        // setUp.
        return MusicPlayService.player.getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    /** The listener the service gave its player, found through the player's listener set. */
    private Player.EventListener serviceListener() throws Exception {
        // The outer player's field named player holds the inner player. Its listeners object holds
        // a collection of wrappers, and each wrapper's listener field is the registered callback.
        Object impl = field(MusicPlayService.player, "player");
        for (Object holder : (Collection<?>) field(field(impl, "listeners"), "listeners")) {
            Object listener = field(holder, "listener");
            // The class-name prefix accepts the service class and its nested or anonymous classes,
            // so a listener declared inside the service is found.
            if (listener.getClass().getName().startsWith(MusicPlayService.class.getName())) return (Player.EventListener) listener;
        }
        throw new AssertionError("no service listener");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so each
        // name must be declared directly on that object's class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void actionsLoadPlayAndStepThroughTheList() {
        assertEquals("/sdcard/Music/s2.mp3", playing());
        assertTrue(MusicPlayService.player.getPlayWhenReady());
        assertEquals(1.5f, MusicPlayService.player.getPlaybackParameters().speed, 0f);
        send("RESET_LIST", 0);
        assertEquals(3, songs.size()); // the service keeps its own copy of the caller's list
        send("CHANGE_SONG", 2);
        assertEquals("/sdcard/Music/s3.mp3", playing());
        // From the last song, next wraps round to the first, and previous from the first wraps
        // back to the last.
        send("ACTION_NEXT_PLAY", 0);
        assertEquals("/sdcard/Music/s1.mp3", playing());
        send("ACTION_PREV_PLAY", 0);
        assertEquals("/sdcard/Music/s3.mp3", playing());
        send("ACTION_PAUSE", 0);
        assertFalse(MusicPlayService.player.getPlayWhenReady());
        send("ACTION_PLAY", 0);
        assertTrue(MusicPlayService.player.getPlayWhenReady());
        // assertSame requires the current audio to carry the very path string of the third item,
        // not just an equal one.
        assertSame(songs.get(2).path, MusicPlayService.getInstance(app).getCurrentAudio().path);
        send("STOP_FOREGROUND", 0);
        // Closing resets the current audio to MediaItem.EMPTY, stops the service by itself and
        // leaves no foreground notification.
        assertEquals(MediaItem.EMPTY, MusicPlayService.getInstance(app).getCurrentAudio());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }

    @Test
    public void theEndOfATrackPlaysTheNextAndAnErrorIsReported() throws Exception {
        // An ended state reported to the service's listener moves from s2 to s3, just as
        // ACTION_NEXT_PLAY would.
        serviceListener().onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals("/sdcard/Music/s3.mp3", playing());
        // The listener is fetched again because changing track can replace the player, as the last
        // test shows for ACTION_NEXT_PLAY.
        Player.EventListener listener = serviceListener();
        listener.onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        assertEquals("Audio format not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService()); // no audio tab to ask for the next song
        // With an audio tab set in the static playerFragment, the same error makes the service ask
        // for the next song. Its context and service are set by hand because the fragment is never
        // attached.
        AudioFragment tab = new AudioFragment();
        tab.context = app;
        tab.musicService = controller.get();
        MusicPlayService.playerFragment = tab;
        listener.onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        assertEquals("ACTION_NEXT_PLAY", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void theNotificationShowsTheSongAndItsControls() {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The foreground id must be 101, and the channel is looked up by the package name.
        assertEquals(101, shadowOf(controller.get()).getLastForegroundNotificationId());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Player Notification", manager.getNotificationChannel(app.getPackageName()).getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(app.getPackageName()).getImportance());
        // apply inflates the RemoteViews into a real view, so text and visibility can be read as
        // the notification would show them.
        View view = notification.contentView.apply(app, null);
        // The title shown is the file name taken from the path, not the "t2" title field.
        assertEquals("s2.mp3", ((TextView) view.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivPause).getVisibility());
        send("ACTION_PAUSE", 0);
        // The contentView of the notification captured before the pause is applied again, so the
        // pause must show up in that same object.
        view = notification.contentView.apply(app, null);
        assertEquals(View.GONE, view.findViewById(R.id.ivPause).getVisibility());
        assertEquals("Artist 2", ((TextView) view.findViewById(R.id.tvOtherInfo)).getText().toString());
    }

    @Test
    public void aStickyRestartIsIgnoredAndEachChangeOrCloseReleasesThePausedPlayerAndTheOffset() throws Exception {
        // A null intent, as on a sticky restart, is answered with START_STICKY and leaves the
        // playing song untouched.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 3));
        send("ACTION_PAUSE", 0);
        // A new START_FOREGROUND while paused with currentPosition 5000 makes the player start
        // 5000 ms into the song.
        controller.withIntent(action("START_FOREGROUND").putExtra("currentPosition", 5000L)).startCommand(0, 4);
        assertEquals(5000, MusicPlayService.player.getCurrentPosition());
        SimpleExoPlayer first = MusicPlayService.player;
        send("ACTION_NEXT_PLAY", 0);
        // playerReleased is a private flag of the old player; moving on must release it and start
        // the new player at 0.
        assertTrue((Boolean) field(first, "playerReleased"));
        assertEquals(0, MusicPlayService.player.getCurrentPosition());
        SimpleExoPlayer second = MusicPlayService.player;
        send("ACTION_PAUSE", 0);
        // Closing after a pause releases that player too and clears the static field to null.
        send("STOP_FOREGROUND", 0);
        assertTrue((Boolean) field(second, "playerReleased"));
        assertNull(MusicPlayService.player);
    }
}
