package com.ellafen.videoplayer.FragmentVideo.VideoPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.MusicPlayService.VideoMusicPlayInBg;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.SilenceMediaSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.database.HistoryDatabase;
import app.database.VideoResumeDatabase;
import app.equalizer.EqualizerFragment;
import app.equalizer.EqualizerState;
import app.prefs.AppPreferences;
import x3.NextVideoDialog;
import x3.VideoOptionsDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Video Player", 0);
    private ActivityController<ActivityVideoPlayer> controller;
    private ActivityVideoPlayer player;

    @Before
    public void setUp() {
        PlayerTestMedia.register();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open(int position) throws InterruptedException {
        open(PlayerTestMedia.playerIntent(position));
    }

    private void open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup();
        player = controller.get();
        // The theme is read on an AsyncTask thread and handed back through the main looper.
        for (int i = 0; i < 200 && player.theme == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private String playing() {
        return player.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void opensTheListAtItsIndexWritesHistoryAndStopsOtherPlayers() throws Exception {
        prefs.edit().putBoolean("NIGHT_MODE", true).putFloat("LAST_SPEED", 1.5f).commit();
        ArrayList<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> service : Arrays.asList(VideoMusicPlayInBg.class, MusicPlayService.class)) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
        open(1);

        assertEquals("content://media/external/video/media/2", playing());
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertEquals(1.5f, player.exoPlayer.getPlaybackParameters().speed, 0);
        assertEquals("video2.mp4", player.titleText.getText().toString());
        assertEquals(View.VISIBLE, player.nightModeIcon.getVisibility());
        assertEquals(Color.parseColor(player.theme.accentColor), player.timerOffText.getCurrentTextColor());
        assertEquals(1, new HistoryDatabase(app).getReadableDatabase()
                .rawQuery("select * from History where strVideoId='2' and strDisplayName='video2.mp4'", null).getCount());
        for (Class<?> service : Arrays.asList(VideoMusicPlayInBg.class, MusicPlayService.class)) {
            Intent stop = shadowOf(app).getNextStartedService();
            assertEquals(service.getName(), stop.getComponent().getClassName());
            assertEquals("STOP_FOREGROUND", stop.getAction());
        }

        player.finish();
        assertNull(player.periodicTimer);
    }

    @Test
    public void resumesWhereItStoppedWithAStartOverBanner() throws Exception {
        new VideoResumeDatabase(app).saveResumePosition("1", "120000");
        open(0);
        assertEquals(120000, player.exoPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, player.continueFromLayout.getVisibility());
        player.startOverText.performClick();
        assertEquals(0, player.exoPlayer.getCurrentPosition());
        assertEquals(View.GONE, player.continueFromLayout.getVisibility());

        // A position in the video's last 100 ms block starts it over.
        new VideoResumeDatabase(app).saveResumePosition("2", "600000");
        player.nextButton.performClick();
        assertEquals(0, player.exoPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, player.continueFromLayout.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.continueFromLayout.getVisibility());
    }

    @Test
    public void aPlainVideoLinkPlaysTitledFromTheLink() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("file:///sdcard/Movies/clip.mp4"), app, ActivityVideoPlayer.class));
        assertEquals("file:///sdcard/Movies/clip.mp4", playing());
        assertEquals("clip.mp4", player.titleText.getText().toString());
    }

    @Test
    public void aVideoPickedFromTheListStartsFromItsBeginning() throws Exception {
        new VideoResumeDatabase(app).saveResumePosition("1", "120000");
        open(0);
        player.videoListAdapter.listener.onItemClick(player.videoList, player.videoList.get(2), 2);
        assertEquals("content://media/external/video/media/3", playing());
        assertEquals(0, player.exoPlayer.getCurrentPosition());
    }

    @Test
    public void gesturesSplitAtTheMiddleOfTheWidthWhicheverWayItLaunched() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        open(0);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        assertEquals(metrics.widthPixels, player.screenWidth);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        player.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        assertEquals(metrics.widthPixels, player.screenWidth);
    }

    @Test
    public void nextPreviousAndTheListChangeTheVideo() throws Exception {
        open(0);
        SimpleExoPlayer first = player.exoPlayer;
        player.nextButton.performClick();
        assertEquals("content://media/external/video/media/2", playing());
        assertNotSame(first, player.exoPlayer);
        assertTrue(new VideoResumeDatabase(app).hasResumePosition("1"));

        player.prevButton.performClick();
        player.prevButton.performClick();
        assertEquals(0, player.currentIndex);
        assertEquals("content://media/external/video/media/1", playing());

        player.listButton.performClick();
        assertEquals(View.VISIBLE, player.videoListRecycler.getVisibility());
        player.videoListAdapter.listener.onItemClick(player.videoList, player.videoList.get(2), 2);
        assertEquals("content://media/external/video/media/3", playing());
    }

    @Test
    public void theEndOffersTheNextVideoOrLeaves() throws Exception {
        open(0);
        player.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_control).getVisibility());
        assertTrue(new VideoResumeDatabase(app).hasResumePosition("1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NextVideoDialog);
        dialog.findViewById(R.id.btnNextVideoPlay).performClick();
        assertEquals("content://media/external/video/media/2", playing());

        player.onPlayerStateChanged(false, Player.STATE_ENDED);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNextVideoCancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void swipesSetVolumeAndBrightnessAndATapClosesTheBoxes() throws Exception {
        open(0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float height = player.playerView.getHeight();
        ActivityVideoPlayer.PlayerGestureListener gestures = player.new PlayerGestureListener();

        MotionEvent right = event(MotionEvent.ACTION_DOWN, player.screenWidth - 10, height * 0.8f);
        gestures.onDown(right);
        gestures.onScroll(right, event(MotionEvent.ACTION_MOVE, player.screenWidth - 10, height * 0.4f), 0, 10);
        int volume = 5 + (int) (0.4f * max);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(volume, prefs.getInt("LAST_VOLUME", -1));
        assertEquals(View.VISIBLE, player.volumeBox.getVisibility());

        MotionEvent left = event(MotionEvent.ACTION_DOWN, 10, height * 0.8f);
        gestures.onDown(left);
        gestures.onScroll(left, event(MotionEvent.ACTION_MOVE, 10, height * 0.5f), 0, 10);
        assertEquals(0.8f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(0.8f, prefs.getFloat("LAST_BRIGHTNESS", 0), 0.01f);

        shadowOf(player.playerView).getOnTouchListener().onTouch(player.playerView, event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(View.GONE, player.volumeBox.getVisibility());
        assertEquals(View.GONE, player.brightnessBox.getVisibility());
        assertEquals(-1, player.savedVolume);

        player.videoListRecycler.setVisibility(View.VISIBLE);
        gestures.onSingleTapUp(right);
        assertEquals(View.GONE, player.videoListRecycler.getVisibility());
    }

    @Test
    public void aSeekSwipeLandsTheShownOffsetFromWhereTheGestureBegan() throws Exception {
        open(0);
        player.exoPlayer.setPlayWhenReady(false);
        player.exoPlayer.setMediaSource(new SilenceMediaSource(600_000_000L));
        player.exoPlayer.prepare();
        for (int i = 0; i < 200 && player.exoPlayer.getDuration() != 600000; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        player.exoPlayer.seekTo(60000);
        float width = player.playerView.getWidth(), y = player.playerView.getHeight() / 2f;
        ActivityVideoPlayer.PlayerGestureListener gestures = player.new PlayerGestureListener();
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 10, y);
        gestures.onDown(down);
        for (int step = 1; step <= 3; step++) {
            gestures.onScroll(down, event(MotionEvent.ACTION_MOVE, 10 + width * step / 9, y), -width / 9, 0);
        }
        assertEquals("+16s", player.fastForwardText.getText().toString());
        assertEquals(60000 + 50000 / 3, player.exoPlayer.getCurrentPosition(), 1);
    }

    @Test
    public void controlButtonsLockResizeRepeatRotateAndMute() throws Exception {
        open(0);
        player.lockButton.performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.top_control).getVisibility());
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.unlockButton.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.top_control).getVisibility());

        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            player.cropButton.performClick();
            modes[i] = player.playerView.getResizeMode();
        }
        assertEquals("[3, 4, 0]", Arrays.toString(modes));

        player.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, player.exoPlayer.getRepeatMode());
        player.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, player.exoPlayer.getRepeatMode());
        assertFalse(player.nextButton.isClickable());
        assertTrue(prefs.getBoolean("start", false));

        player.rotateButton.performClick();
        assertEquals(6, player.getRequestedOrientation());

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        prefs.edit().putInt("LAST_VOLUME", 7).commit();
        player.muteButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.muteButton.performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void speedDialogStepsAndSavesTheSpeed() throws Exception {
        open(0);
        player.speedText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sup).performClick();
        assertEquals(1.1f, player.exoPlayer.getPlaybackParameters().speed, 0.001f);
        assertEquals(1.1f, AppPreferences.getInstance(app).getLastSpeed(), 0.001f);
        dialog.findViewById(R.id.sdown).performClick();
        dialog.findViewById(R.id.sdown).performClick();
        assertEquals("95", player.speedDialogText.getText().toString());
        assertEquals("0.95X", player.speedText.getText().toString());
    }

    @Test
    public void equalizerOpensOnThePlayersSessionAndAppliesPresets() throws Exception {
        open(0);
        player.equalizerButton.performClick();
        shadowOf(getMainLooper()).idle();
        EqualizerFragment equalizer = (EqualizerFragment) player.getSupportFragmentManager().findFragmentByTag("eq");
        assertEquals(player.exoPlayer.getAudioSessionId(), equalizer.getArguments().getInt("audio_session_id"));

        equalizer.presetSpinner.getOnItemSelectedListener().onItemSelected(equalizer.presetSpinner, null, 1, 1);
        assertEquals(1, EqualizerState.presetIndex);
        short min = equalizer.equalizer.getBandLevelRange()[0];
        assertEquals(equalizer.equalizer.getBandLevel((short) 4) - min, equalizer.bandSliders[4].getProgress());

        SeekBar band = equalizer.bandSliders[0];
        shadowOf(band).getOnSeekBarChangeListener().onProgressChanged(band, 300, true);
        assertEquals(300 + min, equalizer.equalizer.getBandLevel((short) 0));
        assertEquals(300 + min, EqualizerState.bandLevels[0]);
        assertEquals(0, EqualizerState.presetIndex);
    }

    @Test
    public void moreMenuOpensPropertiesAndTheSleepTimerLeaves() throws Exception {
        open(0);
        player.moreButton.performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoOptionsDialog);

        player.moreButton.performClick();
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 0);
        // The timer row slides in when it is drawn.
        View decor = player.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.timerBox.getVisibility());

        player.timerMin15Text.performClick();
        assertEquals(View.GONE, player.timerBox.getVisibility());
        assertEquals(Color.parseColor(player.theme.accentColor), player.timerMin15Text.getCurrentTextColor());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.VISIBLE, player.timerCountdownText.getVisibility());
        assertFalse(player.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(player.isFinishing());
    }

    @Test
    public void introIsShownOnceAndEndsAfterItsSteps() throws Exception {
        open(0);
        player.onPlayerStateChanged(true, Player.STATE_READY);
        assertFalse(player.exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.introScreen.getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.VISIBLE, player.mainIntroScreen.getVisibility());
        player.nextIntroButton.performClick();
        assertEquals(View.VISIBLE, player.forwardIntro.getVisibility());
        player.nextIntroButton.performClick();
        assertEquals(View.GONE, player.introScreen.getVisibility());
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertFalse(prefs.getBoolean("VideoIntro", true));

        player.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(View.GONE, player.introScreen.getVisibility());
        assertTrue(player.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void floatingWindowTakesTheVideoAndItsPosition() throws Exception {
        open(1);
        ShadowSettings.setCanDrawOverlays(true);
        player.exoPlayer.seekTo(42000);
        player.playBackgroundButton.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("2", ((app.ui.PlayerSettings) service.getBundleExtra("Bundle").getSerializable("videoModel")).textColor);
        assertEquals(42000L, service.getLongExtra("currentPosition", 0));
        assertTrue(player.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void overlayPermissionIsAskedAndTheMusicButtonStartsBackgroundSound() throws Exception {
        open(2);
        ShadowSettings.setCanDrawOverlays(false);
        player.musicButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.getAction());
        player.onActivityResult(asked.requestCode, 0, null);
        assertEquals("Need Permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ShadowSettings.setCanDrawOverlays(true);
        player.onActivityResult(asked.requestCode, 0, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VideoMusicPlayInBg.class.getName(), service.getComponent().getClassName());
        assertEquals("START_FOREGROUND", service.getAction());
        assertEquals(2, service.getIntExtra("videoPosition", -1));
        assertEquals(3, ((ArrayList<?>) service.getBundleExtra("Bundle").getSerializable("videoList")).size());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aPlayerErrorLeavesWithAToast() throws Exception {
        open(0);
        player.onPlayerError(com.google.android.exoplayer2.ExoPlaybackException.createForSource(new java.io.IOException()));
        assertEquals("Video not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
