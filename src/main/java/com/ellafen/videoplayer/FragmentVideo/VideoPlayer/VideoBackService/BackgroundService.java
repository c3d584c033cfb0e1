/*
 * onStartCommand reads the video from its intent and builds the overlay window on the first start
 * only. It then replaces any earlier player with a new one attached to the window's PlayerView and
 * seeks to the requested position. showWindow inflates the layout, keeps every control in a field
 * and sizes the window. onClick handles all seven controls and restarts a 3 s timer on handler
 * that runs hideControls. Teardown is keyed on floatingView being non-null.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import app.database.VideoResumeDatabase;
import app.fentadex.FloatingWindowTouchListener;
import app.fentadex.PlayerEventListener;
import app.mediautil.ThumbnailLoader;
import app.ui.PlayerSettings;

/**
 * Plays one video in a small window drawn over other apps (overlay permission). The window can be
 * dragged; a tap shows its controls for 3 s: close, back to full screen, rewind, play/pause,
 * forward and resize. Callers stop it by calling onDestroy on the running instance, which onCreate
 * stores.
 */
public class BackgroundService extends Service implements View.OnClickListener {
    public static BackgroundService instance;

    public WindowManager windowManager;
    public View floatingView;
    public PlayerView playerView;
    /**
     * Set once in showWindow from the screen size; the resize button does not change them, only
     * how the video fills the window.
     */
    public int windowWidth, windowHeight;
    /**
     * Cleared by hideControls; nothing else in this class sets it.
     */
    public boolean controlsVisible;
    public View closeButton, fullScreenButton, rewindButton, forwardButton, resizeButton;
    public View playButton, pauseButton, errorView;
    public SimpleExoPlayer player;
    public PlayerSettings video;
    /**
     * A main-looper handler, so the delayed hide runs on the UI thread that owns the window's
     * views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public static BackgroundService getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Extras: Bundle "Bundle" with the video under "videoModel", and "currentPosition" (a long; the
     * lists send an int 0, which reads as the default 0).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the window is already up switches to the new video in the same window.
        Bundle bundle = intent.getBundleExtra("Bundle");
        video = (PlayerSettings) bundle.getSerializable("videoModel");
        if (floatingView == null) {
            showWindow();
        }
        // The old player is released before a new one is attached, so only one player drives the
        // window.
        if (player != null) {
            player.release();
        }
        player = ThumbnailLoader.createPlayer(this);
        player.addListener(new PlayerEventListener(this));
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(video.videoUri));
        player.prepare();
        // Seeks after prepare, in ms within the single media item.
        player.seekTo(intent.getLongExtra("currentPosition", 0));
        player.setPlayWhenReady(true);
        return START_NOT_STICKY;
    }

    public void showWindow() {
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_video, null);
        playerView = floatingView.findViewById(R.id.floatingPlayerView);
        errorView = floatingView.findViewById(R.id.tvFloatingError);
        closeButton = floatingView.findViewById(R.id.ivFloatingClose);
        fullScreenButton = floatingView.findViewById(R.id.ivFloatingFullScreen);
        rewindButton = floatingView.findViewById(R.id.ivFloatingRewind);
        forwardButton = floatingView.findViewById(R.id.ivFloatingForward);
        resizeButton = floatingView.findViewById(R.id.ivFloatingResize);
        playButton = floatingView.findViewById(R.id.ivFloatingPlay);
        pauseButton = floatingView.findViewById(R.id.ivFloatingPause);
        // All controls share the one onClick, which tells them apart by identity.
        for (View control : new View[]{closeButton, fullScreenButton, rewindButton, forwardButton, resizeButton, playButton, pauseButton}) {
            control.setOnClickListener(this);
        }
        // Two thirds of the short side of the screen, in 16:9.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For a 1080×2340 px screen, the width is 1080*2/3 = 720 and the height 720*9/16 = 405;
        // integer division rounds down.
        windowWidth = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
        windowHeight = windowWidth * 9 / 16;
        // TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_PHONE before. FLAG_NOT_FOCUSABLE leaves
        // keys and the keyboard with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(windowWidth, windowHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y offsets from the screen's top-left corner, so y = 100 px
        // sits below the top edge.
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = 100;
        // The overlay permission must already be granted when the window is added.
        windowManager.addView(floatingView, params);
        // Touches anywhere on the window go to FloatingWindowTouchListener, which is given this
        // service.
        floatingView.setOnTouchListener(new FloatingWindowTouchListener(this));
    }

    public void showControl(View control) {
        control.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        // Any pending hide is cancelled first, so a direct call does not leave a second hide
        // queued.
        handler.removeCallbacks(hideControlsRunnable);
        for (View control : new View[]{closeButton, fullScreenButton, rewindButton, forwardButton, resizeButton, playButton, pauseButton}) {
            control.setVisibility(View.GONE);
        }
        controlsVisible = false;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            onDestroy();
            return;
        }
        if (view == fullScreenButton) {
            // Back to the full-screen player, which resumes from the saved position.
            new VideoResumeDatabase(this).saveResumePosition(video.videoId, String.valueOf(player.getCurrentPosition()));
            ArrayList<PlayerSettings> videos = new ArrayList<>();
            videos.add(video);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videos", videos);
            // The full-screen player gets a one-item list and index 0.
            Intent intent = new Intent(this, ActivityVideoPlayer.class).putExtra("Bundle", bundle).putExtra("position", 0);
            // NEW_TASK is needed to start an activity from a service context.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Teardown follows the activity start, freeing the window and player while the
            // full-screen player opens.
            onDestroy();
            return;
        }
        if (view == rewindButton) {
            // Back 10 s, clamped at 0: from 4000 ms it seeks to max(0, -6000) = 0.
            player.seekTo(Math.max(0, player.getCurrentPosition() - 10000));
        } else if (view == forwardButton) {
            // Forward 10 s, with no upper bound applied here.
            player.seekTo(player.getCurrentPosition() + 10000);
        } else if (view == resizeButton) {
            // Toggles between fit and zoom; any other mode switches to fit.
            playerView.setResizeMode(playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            // Only play and pause reach this branch: the pressed button is hidden and the other
            // shown.
            boolean play = view == playButton;
            player.setPlayWhenReady(play);
            playButton.setVisibility(play ? View.GONE : View.VISIBLE);
            pauseButton.setVisibility(play ? View.VISIBLE : View.GONE);
        }
        // Every tap that does not close the window restarts the 3 s countdown, so the controls
        // stay up while in use.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Also called directly by the screens that replace the video: removes the window, releases
     * the player and stops the service. A second call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView == null) {
            return;
        }
        // The pending hide is dropped so it cannot run on views that have left the window.
        handler.removeCallbacks(hideControlsRunnable);
        windowManager.removeView(floatingView);
        floatingView = null;
        player.release();
        player = null;
        stopSelf();
    }
}
