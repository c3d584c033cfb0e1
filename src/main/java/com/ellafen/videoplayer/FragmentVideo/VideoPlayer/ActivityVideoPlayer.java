/*
 * Plays a list of videos with ExoPlayer in a full-screen activity, with touch gestures for volume,
 * brightness and seeking, a lock mode, a speed dialog, a sleep timer and hand-off to background
 * services. onCreate reads the list and start index from the intent, records the item in the
 * History table, picks a resume position from the resume database and builds the first player
 * through restartPlayback; startPlayback rebuilds the player whenever the next or previous item is
 * chosen. The fields currentIndex, resumePosition, playbackParams and exoPlayer are shared by the
 * click handler, the player callbacks, the gesture listeners and the timers, so each path reads
 * what the others last wrote. Back presses, player errors, the sleep timer and both background
 * hand-offs leave through onBackPressed, which saves the position and releases the player before
 * the screen finishes.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.MusicPlayService.VideoMusicPlayInBg;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.FolderRepository;

import app.ads.FullScreenAdManager;
import app.prefs.AppPreferences;

import app.mediautil.MediaUtils;
import app.mediautil.ThumbnailLoader;

import app.equalizer.EqualizerFragment;

import app.video.main.VideoItemListener;

import app.ui.BaseActivity;
import app.ui.PlayerSettings;
import app.ui.ThemeData;

import w3.BrightnessIntroCallback;
import w3.CloseContinueListener;
import w3.DecreaseSpeedListener;
import w3.HideContinueRunnable;
import w3.IncreaseSpeedListener;
import w3.IntroTouchListener;
import w3.NextIntroListener;
import w3.PeriodicTimerTask;
import w3.PlayerTouchListener;
import w3.SkipIntroListener;
import w3.StartOverListener;
import w3.VideoListAdapter;
import w3.VolumeIntroCallback;
import w3.ZoomIntroCallback;

import app.database.HistoryDatabase;
import app.database.VideoResumeDatabase;

import x3.NextVideoDialog;
import x3.ThemeSelectionListener;
import x3.VideoOptionsDialog;

/**
 * One instance serves as click listener for its own buttons, as the theme callback and as the
 * ExoPlayer event listener, so clicks, theme data and player state all arrive at the same object
 * and share its fields.
 */
public class ActivityVideoPlayer extends BaseActivity implements View.OnClickListener, ThemeSelectionListener, Player.EventListener {

    public static final int defaultMode = 0;
    public ImageView backButton;
    public ImageView unlockButton;
    public ImageView lockButton;
    public ImageView cropButton;
    /**
     * While true, onBackPressed returns without leaving and both scroll branches leave volume,
     * brightness and position untouched; lockButton sets it, while unlockScreen, onPause and the
     * end-of-video path clear it.
     */
    public boolean locked = false;
    public Activity activity;
    public AudioManager audioManager;
    public LinearLayout timerBox;
    public TextView fastForwardText,
            volumeText,
            brightnessText,
            fastForwardTargetText,
            fastForwardAllText;
    public LinearLayout fastForwardBox,
            volumeBox,
            brightnessBox;
    public ImageView
            rewindButton,
            forwardButton;
    public PlayerView playerView;
    public ImageView volumeIcon,
            nextButton,
            prevButton,
            repeatButton,
            musicButton,
            moreButton,
            playBackgroundButton,
            muteButton,
            listButton,
            nightModeIcon;
    public TextView titleText,
            speedText,
            speedDialogText,
            timerOffText,
            timerMin15Text,
            timerMin30Text,
            timerMin45Text,
            timerMin60Text,
            timerCountdownText,
            startOverText;
    /**
     * Speed in hundredths, so 100 is 1.0x and 125 is 1.25x; a new counter is created each time the
     * speed dialog opens, seeded from the stored last speed.
     */
    public AtomicInteger speedValue;
    /**
     * savedBrightness is read in onCreate from LAST_BRIGHTNESS and applied to the window by
     * restartPlayback. startBrightness at -1 means not yet read; the first brightness drag fills
     * it from the window and later drags are measured from that value.
     */
    public float savedBrightness, startBrightness = -1;
    /**
     * maxVolume is the music stream maximum read in onCreate. savedVolume at -1 means not yet
     * read; the first right-side drag fills it from the stream, and volume drags are measured from
     * it.
     */
    public int maxVolume, savedVolume = -1;
    public WindowManager.LayoutParams windowParams;
    public String themeColor;
    public DisplayMetrics displayMetrics;
    /**
     * Multiplier such as 1.25; playbackParams is built from it with pitch 1.0 and handed to every
     * new player, since a fresh player starts at normal speed.
     */
    public float playbackSpeed;
    public PlaybackParameters playbackParams;
    public SimpleExoPlayer exoPlayer;
    /**
     * Index into videoList of the item playing; videoCount is the list size fixed in onCreate, and
     * playNextOrFinish finishes once currentIndex reaches it.
     */
    public int currentIndex;
    public int videoCount;
    public int screenWidth;
    public ArrayList<PlayerSettings> videoList = new ArrayList<>();
    /**
     * Request codes for the overlay permission screen, opened by the background and music buttons
     * and matched in onActivityResult to resume the matching hand-off.
     */
    public int backgroundRequestCode = 1234;
    public int musicRequestCode = 1235;
    public BackgroundService backgroundService;
    public VideoMusicPlayInBg videoMusicService;
    public MusicPlayService musicService;
    public VideoResumeDatabase resumeDatabase;
    public HistoryDatabase historyDatabase;
    /**
     * timerMinutes holds the chosen sleep timer length, 0 meaning none; onTimerSet compares
     * against it so picking the running length again leaves the timer alone.
     */
    public int timerMinutes = 0, minutesOpen = 0;
    public ThemeData theme;
    /**
     * periodicTimer runs PeriodicTimerTask every minute after a one-minute delay; sleepTimer
     * counts down the chosen minutes and then leaves. finish and onDestroy both cancel them.
     */
    public Timer periodicTimer;
    public CountDownTimer sleepTimer;
    /**
     * Overwritten with RESIZE_MODE_FIT in onCreate, where it is kept in step with the ic_full icon.
     */
    public int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
    /**
     * Millisecond position the next built player seeks to; 0 starts from the beginning.
     */
    public long resumePosition = 0;
    public RecyclerView videoListRecycler;
    public LinearLayout continueFromLayout;
    public ImageView closeContinueButton;
    public ImageView rotateButton;
    public VideoListAdapter videoListAdapter;
    public ImageView equalizerButton;
    public ConstraintLayout introScreen;
    public LinearLayout orientationIntro, zoomIntro, forwardIntro;
    public SVGAImageView zoomSvga;
    public RelativeLayout mainIntroScreen;
    public Button nextIntroButton;
    public NextVideoDialog nextVideoDialog;
    public String LOG_TAG = "VideoPlayer";

    /**
     * Closes the dialog and opens the overlay permission screen for this package under request
     * code 2084. That code matches neither backgroundRequestCode nor musicRequestCode, so
     * onActivityResult returns without acting on its result.
     */
    public void openOverlaySettings(DialogInterface dialog) {
        dialog.cancel();
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        }
        startActivityForResult(intent, 2084);
    }

    /**
     * Plays videoList[currentIndex] after the caller has moved the index, as nextButton and the
     * next-video dialog do. Once the index reaches videoCount it stops the player and calls finish
     * directly, which skips onBackPressed, so no position is saved there and no ad is shown.
     */
    public final void playNextOrFinish() {
        if (currentIndex < videoCount) {
            if (exoPlayer != null) {
                // The old player is only stopped here; startPlayback releases it before building
                // the next one.
                exoPlayer.stop(false);
            }
            if (resumeDatabase.hasResumePosition(videoList.get(currentIndex).videoId)) {
                // Restart from 0 when the saved position and the duration match in whole
                // 100 ms blocks. Example: saved "123456" and duration "123499" both give 1234, so
                // playback starts at 0. Saved "120000" gives 1200, so playback resumes at 120000.
                // Both strings must parse as int, or NumberFormatException is thrown.
                resumePosition = Long.parseLong(Integer.parseInt(resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId)) / 100 == Integer.parseInt(videoList.get(currentIndex).duration) / 100 ? "0" : resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId));
                startPlayback();
                // Any item with a stored position gets the continue-from layout for three seconds,
                // even when the check above reset the start to 0; an item without one starts at 0
                // with no layout.
                FolderRepository.show(continueFromLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FolderRepository.hide(continueFromLayout);
                    }
                }, 3000);
                return;
            }
            resumePosition = 0;
            startPlayback();
            return;
        }
        this.exoPlayer.stop(false);
        finish();
    }

    /**
     * Builds a new player for videoList[currentIndex]. It releases the current exoPlayer first, so
     * exoPlayer must already be non-null. Speed and the speed label are reapplied
     * because the new player starts without playbackParams.
     */
    public void startPlayback() {

        // Releasing before replacing frees the old player's decoders and surface; the replacement
        // is built with default renderers, track selector and load control.
        this.exoPlayer.release();
        this.exoPlayer = ThumbnailLoader.newPlayer(activity, new DefaultRenderersFactory(getBaseContext()), new DefaultTrackSelector(), new DefaultLoadControl());
        // A new player has no listeners, so without this onPlayerStateChanged and onPlayerError
        // would stop firing from this item on.
        this.exoPlayer.addListener(this);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);

        // The item's videoUri string is parsed into a single progressive source, so each item is
        // played as one file with no playlist behind it.
        ProgressiveMediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(videoList.get(currentIndex).videoUri)));
        this.exoPlayer.setMediaSource(mediaSource);
        this.exoPlayer.prepare();
        playerView.setPlayer(this.exoPlayer);
        this.exoPlayer.setPlayWhenReady(true);
        // The seek follows prepare; with resumePosition at 0 playback starts from the beginning.
        this.exoPlayer.seekTo(resumePosition);
        this.exoPlayer.setPlaybackParameters(playbackParams);
        speedText.setText(String.format("%sX", playbackSpeed));
        titleText.setText(videoList.get(currentIndex).displayName);
    }

    /**
     * Player state callback. STATE_ENDED with CONTINUES_PLAY on saves the position, hides the
     * controls, then either offers the next item or leaves.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Only the ended state and the intro case below are handled; buffering, idle and other
        // ready events fall through with no action.
        if (playbackState == Player.STATE_ENDED) {
            if (preferenceManager.getBoolean("CONTINUES_PLAY", true)) {
                unlockScreen();
                // The end position is stored; with duration 123499 and an end position of 123450,
                // both give 1234 in whole 100 ms blocks, so the next visit to this item starts at
                // 0.
                resumeDatabase.saveResumePosition(videoList.get(currentIndex).videoId, String.valueOf(this.exoPlayer == null ? "0" : Long.valueOf(this.exoPlayer.getCurrentPosition())));

                // The same four control groups that lockButton hides are hidden here, leaving the
                // screen clear behind the next-video dialog.
                findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
                findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
                findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
                findViewById(R.id.center_right_control).setVisibility(View.INVISIBLE);
                if (currentIndex >= videoList.size()) {
                    Toast.makeText(backgroundService, "No More Videos In Queue", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else if (currentIndex + 1 < videoList.size()) {
                    // The dialog shows the next item; choosing it advances the index and plays
                    // through playNextOrFinish, while cancelling leaves the screen.
                    nextVideoDialog = new NextVideoDialog(activity, videoList.get(currentIndex + 1), new NextVideoDialog.Listener() {
                        @Override
                        public void onPlayNext() {
                            currentIndex++;
                            playNextOrFinish();
                        }

                        @Override
                        public void onCancel() {
                            onBackPressed();
                        }
                    });
                    nextVideoDialog.show();
                } else {
                    onBackPressed();
                }
            }
        }
        else if (playWhenReady && playbackState == Player.STATE_READY && preferenceManager.shouldShowVideoIntro()) {
            this.exoPlayer.setPlayWhenReady(false);
            playerView.hideController();
            introScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a player without releasing any earlier one, so callers must have none or release it
     * first: onCreate has none yet, and the list click releases before calling. Unlike
     * startPlayback it applies savedBrightness, sets speed before seeking, leaves speedText
     * unchanged and ignores failures while setting the title.
     */
    public final void restartPlayback() {
        // savedBrightness from LAST_BRIGHTNESS, 0.5 when absent, is written to the window so a
        // brightness set by an earlier drag carries over.
        windowParams = getWindow().getAttributes();
        windowParams.screenBrightness = savedBrightness;
        getWindow().setAttributes(windowParams);
        this.exoPlayer = ThumbnailLoader.newPlayer(activity, new DefaultRenderersFactory(getBaseContext()), new DefaultTrackSelector(), new DefaultLoadControl());
        this.exoPlayer.addListener(this);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);

        ProgressiveMediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(videoList.get(currentIndex).videoUri)));
        this.exoPlayer.setMediaSource(mediaSource);
        this.exoPlayer.prepare();
        playerView.setPlayer(this.exoPlayer);
        this.exoPlayer.setPlayWhenReady(true);
        this.exoPlayer.setPlaybackParameters(this.playbackParams);
        this.exoPlayer.seekTo(resumePosition);
        try {
            titleText.setText(videoList.get(currentIndex).displayName);
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing while locked. After saving the position and releasing the player it leaves
     * through the interstitial, which finishes the screen when it is closed (or at once when no ad
     * is loaded).
     */
    @Override
    public void onBackPressed() {
        if (!locked) {
            // The position is read before release, because a released player can no longer report
            // it; a null player stores "0".
            resumeDatabase.saveResumePosition(videoList.get(currentIndex).videoId, String.valueOf(this.exoPlayer == null ? "0" : Long.valueOf(this.exoPlayer.getCurrentPosition())));

            if (exoPlayer != null) {
                exoPlayer.release();
            }
            // RESULT_OK is handed to the activity that started this one once the screen finishes.
            setResult(Activity.RESULT_OK);
            AppController.getInstance().adManager.show(new FullScreenAdManager.AdDismissListener() {
                @Override
                public void onDismissed(Context context) {
                    finish();
                }
            });
        }
    }

    /**
     * Dispatches each click by comparing the view with the stored fields in turn; a view that
     * matches none of them does nothing.
     */
    @Override
    public void onClick(View v) {
        // SDK level is read once for the overlay permission checks in the background and music
        // branches.
        int sdkInt = Build.VERSION.SDK_INT;
        if (v == backButton) {
            onBackPressed();
        } else if (v == lockButton) {
            // Locking hides the four control groups and leaves only unlockButton visible;
            // unlockScreen reverses exactly these steps.
            locked = true;
            findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_right_control).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
        } else if (v == nextButton) {
            // The current position is saved before advancing, so coming back to this item resumes
            // where it was left.
            resumeDatabase.saveResumePosition(videoList.get(currentIndex).videoId, String.valueOf(exoPlayer.getCurrentPosition()));
            currentIndex++;
            playNextOrFinish();
        } else if (v == prevButton) {
            resumeDatabase.saveResumePosition(videoList.get(currentIndex).videoId, String.valueOf(exoPlayer.getCurrentPosition()));
            // The index is decremented and then clamped, so prev on the first item reloads it:
            // index 0 becomes -1, is clamped to 0, and resumes at the position just saved unless
            // that falls in the last 100 ms block of the duration.
            currentIndex--;

            if (exoPlayer != null) {
                exoPlayer.stop(false);
            }

            if (currentIndex < 0) {
                currentIndex = 0;
            }

            if (resumeDatabase.hasResumePosition(videoList.get(currentIndex).videoId)) {

                // Same whole-100-ms rule as in playNextOrFinish: a saved position in the same
                // block as the duration restarts at 0, otherwise playback resumes at the saved
                // value.
                resumePosition = Long.parseLong(Integer.parseInt(resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId)) / 100 == Integer.parseInt(videoList.get(currentIndex).duration) / 100 ? "0" : resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId));

                this.startPlayback();
                FolderRepository.show(continueFromLayout);
                (new Handler()).postDelayed(new HideContinueRunnable(this), 3000L);
            } else {
                resumePosition = 0L;
                this.startPlayback();
            }
        } else if (v == this.unlockButton) {
            this.unlockScreen();
        } else if (v == cropButton) {
            // Resize modes cycle fit -> fill -> zoom -> fit, and the icon with them. Any other value
            // leaves both unchanged.
            if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                cropButton.setImageResource(R.drawable.ic_fit);
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                cropButton.setImageResource(R.drawable.ic_zoom);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                cropButton.setImageResource(R.drawable.ic_full);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
        } else if (v == speedText) {
            // A new dialog is built per tap, and the speedDialogText field is re-pointed at this
            // dialog's label, which applySpeed then updates.
            Dialog dialog = new Dialog(ActivityVideoPlayer.this);
            dialog.setContentView(R.layout.dialog_playback);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageButton speedDownButton = dialog.findViewById(R.id.sdown);
            ImageButton speedUpButton = dialog.findViewById(R.id.sup);
            speedDialogText = dialog.findViewById(R.id.dspeed);


            // The stored multiplier is turned into hundredths, e.g. a stored 1.5 gives 150 on the
            // label.
            speedValue = new AtomicInteger((int) (AppPreferences.getInstance(this).getLastSpeed() * 100.0f));

            speedDialogText.setText(Integer.toString(speedValue.get()));
            // theme comes from onThemeLoaded, so it must have arrived before this dialog opens;
            // its accentColor is parsed into a color for the label.
            speedDialogText.setTextColor(Color.parseColor(theme.accentColor));

            ((TextView) dialog.findViewById(R.id.tvPlayBackSpeedDialog)).setTextColor(Color.parseColor(theme.accentColor));

            speedDownButton.setOnClickListener(new DecreaseSpeedListener(this));

            speedUpButton.setOnClickListener(new IncreaseSpeedListener(this));
            dialog.show();
        } else if (v == this.repeatButton) {
            // The "start" preference holds the repeat toggle, default true: when true the tap
            // turns repeat off and re-enables next and prev, when false it turns repeat-one on,
            // tints next and prev and makes them unclickable, and the flag is flipped for the next
            // tap.
            if (AppPreferences.getInstance(getApplicationContext()).getBoolean("start", true)) {
                this.repeatButton.setImageResource(R.drawable.ic_repeat);
                this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                this.nextButton.setColorFilter(getResources().getColor(R.color.white));
                this.prevButton.setColorFilter(getResources().getColor(R.color.white));
                this.nextButton.setClickable(true);
                this.prevButton.setClickable(true);
                AppPreferences.getInstance(getApplicationContext()).putBoolean("start", false);
            } else {
                this.repeatButton.setImageResource(R.drawable.ic_repeatone);
                this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                this.nextButton.setColorFilter(getResources().getColor(R.color.repeatOnColor));
                this.prevButton.setColorFilter(getResources().getColor(R.color.repeatOnColor));
                this.prevButton.setClickable(false);
                this.nextButton.setClickable(false);
                AppPreferences.getInstance(getApplicationContext()).putBoolean("start", true);
            }
        } else if (v == rotateButton) {
            // Flips the requested orientation: sensor landscape from portrait, else sensor portrait.
            setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (v == equalizerButton) {
            // A session id of 0 means the player has no audio session yet, so a toast is shown
            // instead of the equalizer.
            int audioSessionId = exoPlayer.getAudioSessionId();
            Log.e(LOG_TAG, audioSessionId + "");
            if (audioSessionId == 0) {
                Toast.makeText(this, "No Sound", Toast.LENGTH_SHORT).show();
            } else {
                // The colours are static fields on EqualizerFragment, set before the fragment is
                // created so it reads them when it builds its view.
                EqualizerFragment.backgroundColor = ContextCompat.getColor(this, R.color.equalizerTheme);

                EqualizerFragment.textColor = ContextCompat.getColor(this, R.color.white);
                ContextCompat.getColor(this, R.color.playingCardColor);
                ContextCompat.getColor(this, R.color.primaryDarkColor);
                EqualizerFragment.accentColor = ContextCompat.getColor(this, R.color.white);
                Bundle args = new Bundle();
                args.putInt("audio_session_id", audioSessionId);
                EqualizerFragment eqFragment = new EqualizerFragment();
                eqFragment.setArguments(args);
                // Show the equalizer as a dialog fragment tagged "eq"
                eqFragment.show(getSupportFragmentManager(), "eq");
            }
        }

        else if (v == muteButton) {
            // Mute sets the music stream to 0 and tints the icon red; unmute restores the last
            // volume reported by AppPreferences, or 100 when that is 0.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                muteButton.setColorFilter(getResources().getColor(R.color.red));
            } else {
                muteButton.setColorFilter(getResources().getColor(R.color.white));
                int defaultVolume = 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AppPreferences.getInstance(getApplicationContext()).getLastVolume() != 0 ? AppPreferences.getInstance(getApplicationContext()).getLastVolume() : defaultVolume, 0);
            }
        }
        else if (v == listButton) {
            // The list is rebuilt before showing so its adapter carries the current index; a
            // single tap on the player hides it again.
            setupVideoList();
            videoListRecycler.setVisibility(View.VISIBLE);

        } else if (v == moreButton) {

            // The overflow menu offers the options dialog for the current item, with this activity
            // as its theme listener, and the sleep timer box, which slides in after the controller
            // is hidden.
            PopupMenu popupMenu = new PopupMenu(activity, moreButton);
            popupMenu.getMenuInflater().inflate(R.menu.other_option, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.itemOtherOptions) {
                        new VideoOptionsDialog(ActivityVideoPlayer.this, theme, videoList.get(currentIndex), ActivityVideoPlayer.this).show();
                    } else if (itemId == R.id.itemTimer) {
                        if (playerView.isControllerVisible()) {
                            playerView.hideController();
                        }
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_down);
                        animation.setAnimationListener(new Animation.AnimationListener() {


                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The box is made visible as the slide starts so the animation is
                                // seen; onTimerSet and a single tap hide it again.
                                timerBox.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        timerBox.startAnimation(animation);

                    }
                    return true;
                }
            });
            popupMenu.show();
        } else if (v == playBackgroundButton) {
            // Drawing over other apps needs a runtime grant from Android M on; without it the
            // settings screen opens and onActivityResult resumes the hand-off once the user
            // returns.
            if (sdkInt < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                startBackgroundPlayback();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, backgroundRequestCode);
            }
        } else if (v == musicButton) {

            if (sdkInt < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                startMusicPlayback();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, musicRequestCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        videoListRecycler = findViewById(R.id.rcvVideos);
        volumeBox = this.findViewById(R.id.app_video_volume_box);
        playerView = findViewById(R.id.player_view);
        equalizerButton = findViewById(R.id.equalizer);
        titleText = findViewById(R.id.title);
        rotateButton = findViewById(R.id.rotate);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        cropButton = this.findViewById(R.id.exo_crop);
        backButton = findViewById(R.id.ivBack);
        speedText = this.findViewById(R.id.pspeed);
        repeatButton = findViewById(R.id.repeat);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);

        volumeIcon = this.findViewById(R.id.app_video_volume_icon);
        ImageView brightnessIcon = this.findViewById(R.id.app_video_brightness_icon);
        brightnessText = this.findViewById(R.id.app_video_brightness);
        fastForwardText = this.findViewById(R.id.app_video_fastForward);
        fastForwardAllText = this.findViewById(R.id.app_video_fastForward_all);
        fastForwardTargetText = this.findViewById(R.id.app_video_fastForward_target);
        volumeText = this.findViewById(R.id.app_video_volume);
        brightnessBox = this.findViewById(R.id.app_video_brightness_box);
        fastForwardBox = this.findViewById(R.id.app_video_fastForward_box);
        rewindButton = this.findViewById(R.id.exo_rew);
        forwardButton = this.findViewById(R.id.exo_ffwd);
        muteButton = findViewById(R.id.ivMute);
        // Some buttons get this listener here and the rest after restartPlayback; all of them end
        // up in onClick.
        muteButton.setOnClickListener(this);
        listButton = findViewById(R.id.ivListVideos);
        listButton.setOnClickListener(this);
        moreButton = findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        nightModeIcon = findViewById(R.id.ivNightMode);
        // The night-mode icon is visible only when the stored night-mode flag is on.
        nightModeIcon.setVisibility(AppPreferences.getInstance(this).isNightMode() ? View.VISIBLE : View.GONE);
        timerBox = findViewById(R.id.llTimer);
        timerOffText = findViewById(R.id.tvTimerOff);
        timerMin15Text = findViewById(R.id.timerMin15);
        timerMin30Text = findViewById(R.id.timerMin30);
        timerMin45Text = findViewById(R.id.timerMin45);
        timerMin60Text = findViewById(R.id.timerMin60);
        timerCountdownText = findViewById(R.id.tvTimer);
        // The countdown label stays hidden until the sleep timer's first tick shows it.
        timerCountdownText.setVisibility(View.GONE);
        playBackgroundButton = findViewById(R.id.ivPlayBackground);
        playBackgroundButton.setOnClickListener(this);
        musicButton = findViewById(R.id.ivMusicPlay);
        musicButton.setOnClickListener(this);
        continueFromLayout = findViewById(R.id.llContinueFrom);
        closeContinueButton = findViewById(R.id.ivCloseContinueFrom);
        closeContinueButton.setOnClickListener(new CloseContinueListener(this));
        startOverText = findViewById(R.id.tvStartOver);
        startOverText.setOnClickListener(new StartOverListener(this));
        // A one-element array so the three intro callbacks built below share one mutable step
        // value that each can read and change.
        final int[] introStep = {0};

        introScreen = findViewById(R.id.introScreen);
        orientationIntro = findViewById(R.id.llOrientationIntro);
        zoomIntro = findViewById(R.id.llDisplayZoomIntro);
        forwardIntro = findViewById(R.id.llDisplayForwardIntro);
        zoomSvga = findViewById(R.id.svgaZoom);
        SVGAImageView brightnessSvga = findViewById(R.id.svgaBrightness);
        SVGAImageView volumeSvga = findViewById(R.id.svgaVolume);
        SVGAImageView forwardSvga = findViewById(R.id.svgaForward);
        mainIntroScreen = findViewById(R.id.mainIntroScreen);
        nextIntroButton = findViewById(R.id.btnNextIntro);
        nextIntroButton.setOnClickListener(new NextIntroListener(this, forwardSvga));


        findViewById(R.id.btnSkipIntro).setOnClickListener(new SkipIntroListener(this));
        // Each intro callback is built with this activity, the shared introStep and the SVGA views
        // passed to it.
        zoomSvga.setCallback(new ZoomIntroCallback(this, introStep, brightnessSvga));

        brightnessSvga.setCallback(new BrightnessIntroCallback(this, introStep, brightnessSvga, volumeSvga));

        volumeSvga.setCallback(new VolumeIntroCallback(this, introStep, volumeSvga));

        // The orientation step is the first intro step shown; rotating the device makes
        // onConfigurationChanged move on to the main intro screen.
        orientationIntro.setVisibility(View.VISIBLE);

        orientationIntro.setOnTouchListener(new IntroTouchListener(this));
        // activity is set here because the database helpers, services and adapters below all
        // receive it.
        activity = this;

        // Initialize helpers
        resumeDatabase = new VideoResumeDatabase(this.activity);
        historyDatabase = new HistoryDatabase(activity);
        backgroundService = BackgroundService.getInstance(activity);

        // The static context is set before the shared instance is created or reused, and the same
        // instance then serves as videoMusicService.
        VideoMusicPlayInBg.context = activity;
        if (VideoMusicPlayInBg.instance == null) {
            VideoMusicPlayInBg.instance = new VideoMusicPlayInBg();
        }
        videoMusicService = VideoMusicPlayInBg.instance;
        musicService = MusicPlayService.getInstance(activity);

        // Stop running services
        if (MediaUtils.isServiceRunning(activity, videoMusicService.getClass())) {
            Intent stopVideoMusicIntent = new Intent(activity, VideoMusicPlayInBg.class);
            stopVideoMusicIntent.setAction("STOP_FOREGROUND");
            startService(stopVideoMusicIntent);
        }
        if (MediaUtils.isServiceRunning(activity, musicService.getClass())) {
            Intent stopMusicIntent = new Intent(activity, MusicPlayService.class);
            stopMusicIntent.setAction("STOP_FOREGROUND");
            activity.startService(stopMusicIntent);
        }

        // Get video position from intent
        currentIndex = getIntent().getIntExtra("position", 0);

        // Get video list from bundle. A plain video data link comes without one and plays as a
        // one-item list; its title is read from the link further down.
        Bundle videoBundle = getIntent().getBundleExtra("Bundle");
        if (videoBundle != null) {
            // The serialized list is cast unchecked to the element type PlayerSettings used
            // throughout.
            videoList = (ArrayList) videoBundle.getSerializable("videos");
        } else {
            PlayerSettings linkedVideo = new PlayerSettings();
            // The link's data string serves as both id and URI, so resume and history entries for
            // a linked file are keyed by its address.
            linkedVideo.setVideoId(getIntent().getDataString());
            linkedVideo.setVideoUri(getIntent().getDataString());
            videoList.add(linkedVideo);
        }

        // Add the video to the history table unless it is already there
        PlayerSettings video = videoList.get(currentIndex);
        // History rows are keyed by strVideoId; any existing row skips the insert, so each id is
        // stored once.
        Cursor historyCursor = historyDatabase.getReadableDatabase().rawQuery("select * from History where strVideoId=?", new String[]{video.videoId}, null);
        int count = historyCursor.getCount();
        historyCursor.close();
        if (count <= 0) {
            SQLiteDatabase writableDatabase = historyDatabase.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("strVideoId", video.videoId);
            values.put("strFolderName", video.folderName);
            values.put("strTumbPath", video.path);
            values.put("strDisplayName", video.displayName);
            values.put("strSize", video.size);
            values.put("strDuration", video.duration);
            values.put("strDateModification", video.dateModified);
            values.put("strTitle", video.title);
            values.put("strVideoUri", video.videoUri);
            values.put("strResolution", video.resolution);
            values.put("strOrientation", video.orientation);
            try {
                writableDatabase.insert("History", null, values);
            } catch (Exception e) {
                new RuntimeException("Database DataInsert Exception ", e);
            }
        }

        // Handle resume playback
        if (preferenceManager.getBoolean("RESUME_VIDEO_WHERE_STOPPED", true)) {
            if (resumeDatabase.hasResumePosition(videoList.get(currentIndex).videoId)) {


                // Same whole-100-ms rule as elsewhere; here it only sets resumePosition, which
                // restartPlayback seeks to further down.
                resumePosition = Long.parseLong(Integer.parseInt(resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId)) / 100 == Integer.parseInt(videoList.get(currentIndex).duration) / 100 ? "0" : resumeDatabase.getResumePosition(videoList.get(currentIndex).videoId));


                FolderRepository.show(continueFromLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FolderRepository.hide(continueFromLayout);
                    }
                }, 3000);
            }
        }

        // Fixed once here; playNextOrFinish compares currentIndex against it.
        videoCount = videoList.size();

        // Sensor orientation lets the screen follow the device in both directions until the rotate
        // button fixes one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        cropButton.setImageResource(R.drawable.ic_full);
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

        AppPreferences.getInstance(this);
        Context prefsContext = AppPreferences.appContext;
        // LAST_BRIGHTNESS is written by the brightness drag; 0.5 is used when the key is absent or
        // AppPreferences.appContext is null.
        savedBrightness = prefsContext != null ? prefsContext.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).getFloat("LAST_BRIGHTNESS", 0.5f) : 0.5f;
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.playbackSpeed = AppPreferences.getInstance(this).getLastSpeed();
        // Pitch stays at 1.0 so only speed changes, e.g. a stored 1.25 plays 25% faster at the
        // same pitch.
        this.playbackParams = new PlaybackParameters(playbackSpeed, 1.0f);
        this.speedText.setText(String.format("%sX", playbackSpeed));
        AppPreferences.getInstance(getApplicationContext()).setLastSpeed(playbackSpeed);
        this.displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the sizes below are the full panel in pixels.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // restartPlayback depends on currentIndex, resumePosition, savedBrightness and
        // playbackParams being set above, and there is no earlier player to release.
        restartPlayback();
        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);



        speedText.setText(String.format("%sX", playbackSpeed));
        // screenWidth comes from the metrics read in onCreate: their short side in portrait and their
        // long side otherwise, whichever way the device was held. It splits the left and right
        // gesture halves and sizes the title.
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthPartial();


        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthFull();


        }

        if (videoBundle != null)
            titleText.setText(videoList.get(currentIndex).displayName);
        else {
            String title = "";
            String scheme = getIntent().getData().getScheme();

            // A file link shows its last path segment, e.g. ".../Movies/clip.mp4" gives
            // "clip.mp4"; a content link shows the DISPLAY_NAME column; any other scheme leaves
            // the title empty.
            if (scheme.equals("file")) {
                title = getIntent().getData().getLastPathSegment();
            } else if (scheme.equals("content")) {
                Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    title = cursor.getString(nameColumn);
                }
            }

            titleText.setText(title);
        }

        exoPlayer.addListener(this);

        // One detector carries both the scroll and tap listener and the double-tap listener;
        // PlayerTouchListener is given it together with this activity.
        GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener());


        gestureDetector.setOnDoubleTapListener(new PlayerDoubleTapListener());

        playerView.setClickable(true);
        playerView.setOnTouchListener(new PlayerTouchListener(this, gestureDetector));

        periodicTimer = new Timer();
        // First run after 60000 ms, then every 60000 ms, on the timer's own background thread.
        periodicTimer.scheduleAtFixedRate(new PeriodicTimerTask(this), 60000, 60000);

        // The mute icon starts red when the music stream is already at 0.
        muteButton.setColorFilter(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.white));

        // The list adapter is built up front so the list can open without delay.
        setupVideoList();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.getInstance(getApplicationContext()).getBoolean("start", true);
    }

    /**
     * Shown when the overlay permission is still missing after the settings screen; "GO TO
     * SETTINGS" reopens it through openOverlaySettings and "Cancel" only closes the dialog.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {


            @Override
            public final void onClick(DialogInterface dialog, int which) {
                openOverlaySettings(dialog);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onThemeLoaded(ThemeData theme) {
        this.theme = theme;
        themeColor = theme.accentColor;
        timerOffText.setTextColor(Color.parseColor(themeColor));
        startOverText.setTextColor(Color.parseColor(theme.accentColor));
    }

    /**
     * Turns a scroll into a volume, brightness or seek change. onDown marks a new gesture, and the
     * first onScroll after it fixes the direction, the side and the start position, which the rest
     * of that gesture reuses.
     */
    public class PlayerGestureListener implements GestureDetector.OnGestureListener {


        /**
         * scrollStarted marks a fresh gesture; horizontalScroll, rightSide and startPosition are
         * fixed by the first scroll step of that gesture.
         */
        public boolean scrollStarted;
        public boolean horizontalScroll;
        public boolean rightSide;
        public long startPosition;

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // A single tap closes the timer box and the video list; returning false leaves the tap
            // unconsumed.
            timerBox.setVisibility(View.GONE);
            videoListRecycler.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            scrollStarted = true;
            // Each touch-down toggles the controller, using playerView.isActivated as its test of
            // the current state.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (playerView.isActivated()) {
                    playerView.hideController();
                } else {
                    playerView.showController();
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            Log.e(LOG_TAG, "onFling: ");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // Gestures depend on GESTURE_OPERATION, default true; when off the scroll is not
            // consumed.
            if (preferenceManager.getBoolean("GESTURE_OPERATION", true)) {
                float downX = event1.getX();
                // Vertical travel as a fraction of the view height, positive when the finger moves
                // up: 200 px up on a 1000 px view gives 0.2.
                float deltaY = (event1.getY() - event2.getY()) / playerView.getHeight();
                // Positive when the finger has moved left of where it went down.
                float deltaX = downX - event2.getX();
                if (scrollStarted) {
                    // Direction is chosen from the first step alone: horizontal when the x step is
                    // at least as large as the y step, so a diagonal drag keeps its first reading.
                    this.horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                    // The right half of screenWidth drives volume and the left half brightness.
                    this.rightSide = downX > screenWidth / 2.0f;
                    this.startPosition = exoPlayer.getCurrentPosition();
                    this.scrollStarted = false;
                }
                if (!this.horizontalScroll) {
                    int newVolume;
                    if (!locked) {
                        if (rightSide) {
                            // The stream volume is read once into savedVolume, with a negative
                            // reading stored as 0.
                            if (savedVolume == -1 && (savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) < 0) {
                                savedVolume = 0;
                            }
                            // Volume is savedVolume plus the drag fraction of maxVolume, then kept
                            // within 0..maxVolume: savedVolume 5, maxVolume 15 and deltaY 0.2 give
                            // 5 + 3 = 8.
                            int volumeLevel = ((int) (deltaY * maxVolume)) + savedVolume;
                            if (volumeLevel <= maxVolume) {
                                if (volumeLevel < 0) {
                                    volumeLevel = 0;
                                }
                                newVolume = volumeLevel;
                            } else {
                                newVolume = maxVolume;
                            }
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                            // Percent of maximum, e.g. 8 of 15 gives 53%; 0 is shown as "off" with
                            // the off icon.
                            int percentage = (int) (newVolume * 1.0d / maxVolume * 100.0d);
                            String volume = percentage + "%";
                            if (percentage == 0) {
                                volume = "off";
                            }
                            volumeIcon.setImageResource(percentage == 0 ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_up_white);
                            brightnessBox.setVisibility(View.GONE);
                            volumeBox.setVisibility(View.VISIBLE);
                            volumeText.setVisibility(View.VISIBLE);
                            volumeText.setText(volume);
                            // The mute icon follows the stream volume read back after the change.
                            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                                muteButton.setColorFilter(getResources().getColor(R.color.red));
                            } else {
                                muteButton.setColorFilter(getResources().getColor(R.color.white));
                            }

                            AppPreferences.getInstance(getApplicationContext());
                            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            // The resulting stream volume is stored under LAST_VOLUME with a
                            // synchronous commit.
                            SharedPreferences.Editor editor = AppPreferences.appContext.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).edit();
                            editor.putInt("LAST_VOLUME", streamVolume);
                            editor.commit();
                        } else {
                            // The start brightness is read once from the window; a value at or
                            // below 0, which includes the -1 that means no override, becomes 0.5,
                            // and a small positive value is raised to 0.01.
                            if (startBrightness < 0.0f) {
                                startBrightness = getWindow().getAttributes().screenBrightness;
                                if (startBrightness <= 0.0f) {
                                    startBrightness = 0.5f;
                                } else if (startBrightness < 0.01f) {
                                    startBrightness = 0.01f;
                                }
                            }
                            brightnessBox.setVisibility(View.VISIBLE);
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            // New brightness is the start plus the drag fraction, kept within
                            // 0.01..1.0: start 0.5 and deltaY 0.2 give 0.7, shown as 70%.
                            float brightness = startBrightness + deltaY;
                            layoutParams.screenBrightness = brightness;
                            if (brightness > 1.0f) {
                                layoutParams.screenBrightness = 1.0f;
                            } else if (brightness < 0.01f) {
                                layoutParams.screenBrightness = 0.01f;
                            }
                            brightnessText.setText(((int) (layoutParams.screenBrightness * 100.0f)) + "%");
                            getWindow().setAttributes(layoutParams);


                            AppPreferences.getInstance(getApplicationContext());
                            // The resulting brightness is stored under LAST_BRIGHTNESS, which
                            // onCreate loads into savedBrightness on the next visit.
                            float screenBrightness = layoutParams.screenBrightness;
                            SharedPreferences.Editor editor = AppPreferences.appContext.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).edit();
                            editor.putFloat("LAST_BRIGHTNESS", screenBrightness);
                            editor.commit();
                        }
                    }
                } else if (!locked) {
                    // The seek covers at most 50 s for a full-width drag, scaled by the drag
                    // fraction and by the time left: width 2000, 400 px right, start 60000,
                    // duration 300000 gives min(50000, 240000) x 0.2 = 10000, so 70000 and "+10s".
                    float seekFraction = (-deltaX) / playerView.getWidth();
                    long currentPosition = startPosition;
                    long duration = exoPlayer.getDuration();
                    long offsetMillis = (long) (Math.min(50000, duration - currentPosition) * seekFraction);
                    long newPosition = currentPosition + offsetMillis;
                    // The target is kept between 0 and the duration; at 0 the shown offset becomes
                    // minus the start position so the label matches the jump.
                    if (newPosition > duration) {
                        newPosition = duration;
                    } else if (newPosition <= 0) {
                        newPosition = 0;
                        offsetMillis = -currentPosition;
                    }
                    // Only whole seconds count: an offset of 999 ms truncates to 0, so no seek
                    // happens and the box stays hidden.
                    int offsetSeconds = ((int) offsetMillis) / 1000;
                    if (offsetSeconds != 0) {
                        fastForwardBox.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        sb.append(offsetSeconds > 0 ? "+" : "");
                        sb.append(offsetSeconds);
                        String deltaString = sb.toString();
                        fastForwardText.setText(deltaString + "s");
                        fastForwardTargetText.setText(formatTime(newPosition) + "/");
                        fastForwardAllText.setText(formatTime(duration));
                        exoPlayer.seekTo(newPosition);
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss from one hour on: 70000 gives "01:10" and 3725000
     * gives "01:02:05".
     */
    public final String formatTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * A double tap on the right half of screenWidth clicks the player's forward button and one on
     * the left half clicks rewind, so the step size is whatever those controls use.
     */
    public class PlayerDoubleTapListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            float x = event.getX();
            View view = x > screenWidth / 2.0f ? forwardButton : rewindButton;
            view.performClick();
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {

            return false;
        }
    }

    /**
     * Steps down by 5 at or below 1.0x and by 10 above it; a step that would go below 24 is
     * undone, so from 25 the result is 25 again, and from 110 it is 100.
     */
    public final void decreaseSpeed(AtomicInteger speedValue) {
        if (speedValue.get() <= 100) {
            speedValue.set(speedValue.get() - 5);
            if (speedValue.get() < 24) {
                speedValue.set(speedValue.get() + 5);
            }
        } else {
            speedValue.set(speedValue.get() - 10);
        }
        applySpeed(speedValue.get());
    }

    /**
     * Steps up by 5 below 1.0x and by 10 from 1.0x on; a step past 401 is undone, so 400 stays
     * 400, 95 becomes 100 and 100 becomes 110.
     */
    public final void increaseSpeed(AtomicInteger speedValue) {
        if (speedValue.get() < 100) {
            speedValue.set(speedValue.get() + 5);
        } else {
            speedValue.set(speedValue.get() + 10);
            if (speedValue.get() > 401) {
                speedValue.set(speedValue.get() - 10);
            }
        }
        applySpeed(speedValue.get());
    }

    /**
     * Hundredths become a multiplier, e.g. 125 gives 1.25 and "1.25X"; the new parameters go to
     * the current player and the multiplier is stored for the next session.
     */
    public final void applySpeed(int speedVal) {
        speedDialogText.setText(Integer.toString(speedVal));
        this.playbackSpeed = speedVal / 100.0f;
        speedText.setText(String.format("%sX", playbackSpeed));
        this.playbackParams = new PlaybackParameters(playbackSpeed, 1.0f);
        this.exoPlayer.setPlaybackParameters(this.playbackParams);
        AppPreferences.getInstance(getApplicationContext()).setLastSpeed(playbackSpeed);
    }

    /**
     * Releases the player and stops the minute timer and the sleep timer. onDestroy does the same,
     * so both paths end the timers.
     */
    @Override
    public void finish() {
        super.finish();
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (periodicTimer != null) {
            periodicTimer.cancel();
            periodicTimer = null;
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    public final void setupVideoList() {
        if (videoListAdapter != null) {
            videoListAdapter = null;
        }
        // A new adapter is built each time so it receives the current index. Picking an item calls
        // stop(false) and release() on the current player and rebuilds it at that index, from the
        // start.
        videoListAdapter = new VideoListAdapter(activity, videoList, currentIndex, new VideoItemListener() {
            @Override
            public void onItemClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {
                if (exoPlayer != null) {
                    exoPlayer.stop(false);
                    exoPlayer.release();
                }
                currentIndex = position;
                resumePosition = 0;
                restartPlayback();
            }

            @Override
            public void onItemLongClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {

            }
        });
        // A one-span grid laid out horizontally gives a single scrolling row of items.
        videoListRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        videoListRecycler.setAdapter(videoListAdapter);
    }

    /**
     * Hands the current item and its position to the background service, stopping a running
     * instance of it first, fixes portrait orientation, and leaves through onBackPressed.
     */
    public final void startBackgroundPlayback() {
        if (MediaUtils.isServiceRunning(activity, backgroundService.getClass())) {
            backgroundService.onDestroy();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        Intent intent = new Intent(this, backgroundService.getClass());
        Bundle bundle = new Bundle();
        // The service receives the single item under "videoModel", not the whole list.
        bundle.putSerializable("videoModel", videoList.get(currentIndex));
        intent.putExtra("Bundle", bundle);
        // The position is read before onBackPressed, which releases the player.
        intent.putExtra("currentPosition", exoPlayer.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }

    /**
     * Hands the whole list, the current index and the position to the video-audio service with
     * START_FOREGROUND, after stopping either background service if it is running, then leaves
     * through onBackPressed.
     */
    public void startMusicPlayback() {
        if (MediaUtils.isServiceRunning(activity, backgroundService.getClass())) {
            backgroundService.onDestroy();
        }
        if (MediaUtils.isServiceRunning(activity, videoMusicService.getClass())) {
            videoMusicService.onDestroy();
        }
        Intent intent = new Intent(this, videoMusicService.getClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        intent.putExtra("Bundle", bundle);
        intent.putExtra("videoPosition", currentIndex);
        // The position is read here, before onBackPressed releases the player.
        intent.putExtra("currentPosition", exoPlayer.getCurrentPosition());

        intent.setAction("START_FOREGROUND");
        startService(intent);
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int sdkInt = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, data);
        // Once the permission is present, each request code ends in the playback its button asked
        // for. Other codes are ignored. If the permission is still missing, the dialog is shown.
        if (requestCode == backgroundRequestCode) {
            if (sdkInt >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                showPermissionDialog();
                return;
            }
        } else {
            if (requestCode != musicRequestCode) {
                return;
            }
            if (sdkInt >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                showPermissionDialog();
                return;
            }
            startMusicPlayback();
            return;
        }
        // Reached only for backgroundRequestCode once the overlay permission is present.
        startBackgroundPlayback();
    }

    /**
     * Recomputes screenWidth and the title width for the new orientation. While the intro runs,
     * rotating past the orientation step moves on to the main intro screen and starts the
     * zoomSvga animation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

            setTitleWidthPartial();

            if (preferenceManager.shouldShowVideoIntro()) {
                if (orientationIntro.getVisibility() == View.VISIBLE) {
                    orientationIntro.setVisibility(View.GONE);
                    mainIntroScreen.setVisibility(View.VISIBLE);
                    zoomSvga.startAnimation();
                }
            }
        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

            setTitleWidthFull();
            if (preferenceManager.shouldShowVideoIntro()) {
                if (orientationIntro.getVisibility() == View.VISIBLE) {
                    orientationIntro.setVisibility(View.GONE);
                    mainIntroScreen.setVisibility(View.VISIBLE);
                    zoomSvga.startAnimation();
                }
            }
        }
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTitleWidthFull();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTitleWidthPartial();
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the cleanup in finish, so a destroy that did not pass through finish also
        // releases the player and stops both timers.
        super.onDestroy();
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (periodicTimer != null) {
            periodicTimer.cancel();
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
    }



    /**
     * In landscape the title may span the whole screenWidth in pixels.
     */
    public final void setTitleWidthFull() {

        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        params.width = screenWidth;
        titleText.setLayoutParams(params);
    }

    public final void setTitleWidthPartial() {

        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        // In portrait the title gets a seventh of screenWidth, e.g. 1080 px -> 154 px.
        params.width = screenWidth / 7;
        titleText.setLayoutParams(params);
    }


    /**
     * Reverses the lock: clears the flag, shows the four control groups again and hides
     * unlockButton.
     */
    public final void unlockScreen() {
        locked = false;
        findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.top_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_right_control).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Any running sleep timer is cancelled before a new one starts: 15 minutes counts down 900000
     * ms, updating the label every second, then hides it and leaves through onBackPressed.
     */
    public final void startSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        sleepTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(timerMinutes), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerCountdownText.setVisibility(View.VISIBLE);
                timerCountdownText.setText(MediaUtils.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerCountdownText.setVisibility(View.GONE);

                onBackPressed();
            }
        }.start();
    }


    /**
     * An unplayable item is logged, reported with a toast and closed through onBackPressed, which
     * also saves its position.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(LOG_TAG, "onPlayerError: ", error);
        Toast.makeText(activity, "Video not supported", Toast.LENGTH_SHORT).show();
        onBackPressed();

    }

    @Override
    public void onPause() {
        // The lock is cleared so the controls are visible on return, and playback pauses if it was
        // playing; exoPlayer must be non-null here.
        if (locked) {
            unlockScreen();
        }
        if (this.exoPlayer.getPlayWhenReady()) {
            this.exoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    /**
     * Handles a tap on one of the timer option views: every option is reset to white, the tapped
     * one takes themeColor, and the timer box closes afterwards.
     */
    public void onTimerSet(View view) {
        timerOffText.setTextColor(getResources().getColor(R.color.white));
        timerMin15Text.setTextColor(getResources().getColor(R.color.white));
        timerMin30Text.setTextColor(getResources().getColor(R.color.white));
        timerMin45Text.setTextColor(getResources().getColor(R.color.white));
        timerMin60Text.setTextColor(getResources().getColor(R.color.white));
        switch (view.getId()) {
            case R.id.timerMin15:
                timerMin15Text.setTextColor(Color.parseColor(themeColor));
                // Picking the minutes already running leaves that countdown untouched; a different
                // length restarts it from the new value.
                if (timerMinutes != 15) {
                    timerMinutes = 15;
                    startSleepTimer();
                    break;
                }
                break;
            case R.id.timerMin30:
                timerMin30Text.setTextColor(Color.parseColor(themeColor));
                if (timerMinutes != 30) {
                    timerMinutes = 30;
                    startSleepTimer();
                    break;
                }
                break;
            case R.id.timerMin45:
                timerMin45Text.setTextColor(Color.parseColor(themeColor));
                if (timerMinutes != 45) {
                    timerMinutes = 45;
                    startSleepTimer();
                    break;
                }
                break;
            case R.id.timerMin60:
                timerMin60Text.setTextColor(Color.parseColor(themeColor));
                if (timerMinutes != 60) {
                    timerMinutes = 60;
                    startSleepTimer();
                    break;
                }
                break;
            case R.id.tvTimerOff:
                timerOffText.setTextColor(Color.parseColor(themeColor));
                // Off cancels a running timer, hides the countdown label and sets timerMinutes to
                // 0, so the same length can be started again afterwards.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                    sleepTimer = null;
                    timerCountdownText.setVisibility(View.GONE);
                    timerMinutes = 0;
                    break;
                }
                break;
        }
        timerBox.setVisibility(View.GONE);
    }
}
