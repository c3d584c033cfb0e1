/*
 * Plays a queue of audio tracks in a started foreground service that callers drive by sending
 * intents whose action names a command, such as loading a new list, moving to the next or previous
 * track, pausing, resuming or stopping. The queue, the current index, the start offset and the
 * ExoPlayer are all static fields, so the fragment and other code read and change them directly.
 * onStartCommand routes each command to preparePlayer, which builds a fresh player for audioList
 * at audioPosition, and to showNotification or updateNotification, which mirror that track into
 * the shared RemoteViews. Buttons in the notification send the same actions back to this service.
 * When a track ends or fails, playback moves on to the next track, wrapping to the start of the
 * list.
 */
package com.ellafen.videoplayer.FragmentAudio.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import listeners.CurrentSongListener;
import listeners.PlaybackCallback;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.ellafen.videoplayer.R;

import com.google.android.exoplayer2.util.Util;

import app.prefs.AppPreferences;

import app.mediautil.MediaUtils;
import app.mediautil.ThumbnailLoader;

import java.util.ArrayList;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bumptech.glide.Glide;

import app.ui.MediaItem;

import app.audio.AudioFragment;
import app.audio.BottomLayoutAnimationListener;

public class MusicPlayService extends Service {
    public static final CharSequence channelName = "Player Notification";
    /**
     * Set only by getInstance, which builds the object with new; the service object the system
     * creates is not stored here.
     */
    public static MusicPlayService instance;


    public static SimpleExoPlayer player;

    public static PlaybackParameters playbackParameters;

    /**
     * Replaced by the application context in onCreate and by each getInstance call; preparePlayer
     * uses it to build the player and its data source.
     */
    public static Context context;

    /**
     * Cast to AudioFragment wherever it is used; null means there is no screen to update.
     */
    public static PlaybackCallback playerFragment;

    public static CurrentSongListener currentSongListener;

    public static ArrayList<MediaItem> audioList = new ArrayList<>();
    /**
     * The value -1 means no track is selected, and onStartCommand then reports MediaItem.EMPTY to
     * the listener.
     */
    public static int audioPosition = -1;
    /**
     * Start offset in milliseconds, read once by the next preparePlayer call and then reset to
     * zero.
     */
    public static long currentPosition;


    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Created in onCreate; showNotification and updateNotification both write into this one
     * instance, so later text and icon changes reach the posted notification.
     */
    public static RemoteViews remoteViews;
    public Notification notification;
    public String packageName;

    public MusicPlayService() {
    }


    public static MusicPlayService getInstance(Context context) {
        MusicPlayService.context = context;
        if (instance == null) {
            instance = new MusicPlayService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        super.onCreate();
        // Speed comes from the saved preference and pitch stays at 1.0; preparePlayer applies
        // these parameters to each new player.
        playbackParameters = new PlaybackParameters(AppPreferences.getInstance(context).getLastSpeed(), 1.0f);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_music_play);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each button gets a PendingIntent that restarts this service with one action, which
     * onStartCommand then handles. The list must be non-empty and audioPosition valid, because the
     * title is read from the current item.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intentNotification = new Intent(this, MusicPlayService.class);

        PendingIntent actionPrev = PendingIntent.getService(getApplicationContext(), 0, intentNotification.setAction("ACTION_PREV_PLAY"), 0);
        PendingIntent actionPause = PendingIntent.getService(getApplicationContext(), 0, intentNotification.setAction("ACTION_PAUSE"), 0);
        PendingIntent actionPlay = PendingIntent.getService(getApplicationContext(), 0, intentNotification.setAction("ACTION_PLAY"), 0);
        PendingIntent actionNext = PendingIntent.getService(getApplicationContext(), 0, intentNotification.setAction("ACTION_NEXT_PLAY"), 0);
        PendingIntent actionClose = PendingIntent.getService(getApplicationContext(), 0, intentNotification.setAction("STOP_FOREGROUND"), 0);
        packageName = getPackageName();

        // Notification channels exist only on Android O and later; the channel id is the package
        // name, which the builder below also uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Player Notifications");
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(MusicPlayService.context, packageName);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setContent(remoteViews);


        remoteViews.setOnClickPendingIntent(R.id.ivPrevioue, actionPrev);

        remoteViews.setOnClickPendingIntent(R.id.ivPlay, actionPlay);
        remoteViews.setOnClickPendingIntent(R.id.ivPause, actionPause);
        remoteViews.setOnClickPendingIntent(R.id.ivNext, actionNext);
        remoteViews.setOnClickPendingIntent(R.id.ivClose, actionClose);
        // Only the title is set here; the artist line is filled in by updateNotification.
        remoteViews.setTextViewText(R.id.tvVideoName, audioList.get(audioPosition).fileName);

        notification = notificationBuilder.build();
        // The expanded form of the notification uses the same layout as the collapsed one.
        notification.bigContentView = remoteViews;
        // Id 101 is reused by updateNotification so that it replaces this notification instead of
        // adding another.
        startForeground(101, notification);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart after the system killed the service delivers no intent.
        if (intent == null) return START_STICKY;
        // Replaces the whole queue from the extras, starts playing at the given index and offset,
        // and brings the bottom bar into view.
        if (intent.getAction() == "START_FOREGROUND") {
            if (player != null)
                if (player.isPlaying()) {
                    player.stop(false);
                    player.release();
                    player = null;
                }

            audioPosition = -1;
            audioList.clear();

            // Builds a new list from the serialized extra, so later changes to audioList leave the
            // intent's copy alone.
            audioList = new ArrayList<>((ArrayList<MediaItem>) intent.getSerializableExtra("audioList"));
            audioPosition = intent.getIntExtra("audioPosition", 0);
            currentPosition = intent.getLongExtra("currentPosition", 0);

            preparePlayer();
            showNotification();
            if (playerFragment != null) {
                if (audioList.size() != 0) {
                    MediaItem mediaItem = audioList.get(audioPosition);
                    AudioFragment audioFragment = (AudioFragment) playerFragment;
                    audioFragment.musicNameView.setText(mediaItem.fileName);
                    Glide.with(audioFragment.context).load(MediaUtils.getAlbumArtUri(mediaItem.albumId))
                            .placeholder(R.drawable.ic_music_error).error(R.drawable.ic_music_error)
                            .into(audioFragment.musicImage);
                    audioFragment.otherInfoView.setText(mediaItem.getArtistOrUnknown());
                    // The slide-up animation runs only when the bottom bar is not already shown.
                    if (audioFragment.bottomLayout.getVisibility() != View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(audioFragment.context, R.anim.slide_bottom_up);
                        animation.setAnimationListener(new BottomLayoutAnimationListener(audioFragment));
                        audioFragment.bottomLayout.setAnimation(animation);
                    }
                }
            }

        } else if (intent.getAction() == "RESET") {
            if (player != null)
                if (player.isPlaying()) {
                    player.stop(false);
                    player.release();
                    player = null;
                }

            audioPosition = -1;
            audioList.clear();

            // Same steps as START_FOREGROUND, but the bottom bar gets no empty-list check and no
            // animation.
            audioList = new ArrayList<>((ArrayList<MediaItem>) intent.getSerializableExtra("audioList"));
            audioPosition = intent.getIntExtra("audioPosition", 0);
            currentPosition = intent.getLongExtra("currentPosition", 0);

            preparePlayer();
            showNotification();
            if (playerFragment != null) {
                MediaItem mediaItem = audioList.get(audioPosition);
                AudioFragment audioFragment = (AudioFragment) playerFragment;
                audioFragment.musicNameView.setText(mediaItem.fileName);
                Glide.with(audioFragment.context).load(MediaUtils.getAlbumArtUri(mediaItem.albumId))
                        .placeholder(R.drawable.ic_music_error).error(R.drawable.ic_music_error)
                        .into(audioFragment.musicImage);
                audioFragment.otherInfoView.setText(mediaItem.getArtistOrUnknown());
            }
        } else if (intent.getAction() == "RESET_LIST") {
            // Only the list is replaced; audioPosition is kept, so the same index now points into
            // the new list.
            audioList.clear();
            audioList = new ArrayList<>((ArrayList<MediaItem>) intent.getSerializableExtra("audioList"));
            if (playerFragment != null) {
            }
        } else if (intent.getAction() == "CHANGE_SONG") {
            audioList.clear();
            audioList = new ArrayList<>((ArrayList<MediaItem>) intent.getSerializableExtra("audioList"));
            if (playerFragment != null) {
            }
            // One is subtracted because playNext adds one before playing; an extra of 3 becomes 2,
            // and playNext then plays item 3.
            audioPosition = intent.getIntExtra("audioPosition", 0) - 1;
            playNext();
            if (playerFragment != null) {
                ((AudioFragment) playerFragment).updateBottomBar(audioList.get(audioPosition), player.getDuration());
            }
        } else if (intent.getAction() == "ACTION_NEXT_PLAY") {
            playNext();
        } else if (intent.getAction() == "ACTION_PLAY") {
            // Resumes the existing player without rebuilding it, then swaps the play and pause
            // icons in the notification and the fragment.
            if (player != null) {
                player.setPlayWhenReady(true);
                remoteViews.setViewVisibility(R.id.ivPlay, View.GONE);
                remoteViews.setViewVisibility(R.id.ivPause, View.VISIBLE);
                updateNotification();
                if (playerFragment != null) {
                    ((AudioFragment) playerFragment).playPauseButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (intent.getAction() == "ACTION_PAUSE") {
            if (player != null) {
                player.setPlayWhenReady(false);
                remoteViews.setViewVisibility(R.id.ivPause, View.GONE);
                remoteViews.setViewVisibility(R.id.ivPlay, View.VISIBLE);
                updateNotification();
                if (playerFragment != null) {
                    ((AudioFragment) playerFragment).playPauseButton.setImageResource(R.drawable.ic_play);
                }
            }
        } else if (intent.getAction() == "ACTION_PREV_PLAY") {
            // Wraps backwards: with 5 items, position 0 becomes -1 and then 4, the last item.
            audioPosition = audioPosition - 1;
            if (audioPosition < 0) {
                audioPosition = audioList.size() - 1;
            }
            preparePlayer();
            updateNotification();
            if (playerFragment != null) {
                ((AudioFragment) playerFragment).updateBottomBar(audioList.get(audioPosition), player.getDuration());
            }
        } else if (intent.getAction() == "STOP_FOREGROUND") {
            // Releases the player and sets the index to -1, so the listener call after this branch
            // reports MediaItem.EMPTY.
            if (player != null) {
                player.stop(false);
                player.release();
                player = null;
            }
            audioPosition = -1;
            // Passing true also removes the notification posted by startForeground.
            stopForeground(true);

            stopSelf();
            stopService(new Intent(this, MusicPlayService.class));
            if (playerFragment != null) {
                ((AudioFragment) playerFragment).bottomLayout.setVisibility(View.GONE);
            }
        }
        // Runs after every action, so the listener always hears the track current at the end of
        // the command.
        if (currentSongListener != null)
            currentSongListener.setCurrentSong(audioPosition == -1 ? MediaItem.EMPTY : audioList.get(audioPosition));
        return START_STICKY;
    }

    /**
     * Rewrites the text in the shared RemoteViews and posts the notification again under id 101;
     * it is posted only once showNotification has created the manager and the notification.
     */
    public final void updateNotification() {
        remoteViews.setTextViewText(R.id.tvVideoName, audioList.get(audioPosition).fileName);
        remoteViews.setTextViewText(R.id.tvOtherInfo, audioList.get(audioPosition).getArtistOrUnknown());
        if (notificationManager != null && notification != null) {
            notificationManager.notify(101, notification);
        }

        if (currentSongListener != null) {
            currentSongListener.setCurrentSong(audioList.get(audioPosition));
        }

    }

    /**
     * Returns MediaItem.EMPTY both for an empty list and for index -1, so callers never get null
     * from here.
     */
    public MediaItem getCurrentAudio() {
        if (audioList != null && audioList.size() != 0) {
            return audioPosition == -1 ? MediaItem.EMPTY : audioList.get(audioPosition);
        } else {
            return MediaItem.EMPTY;
        }
    }

    /**
     * Wraps forwards: with 5 items, position 4 becomes 5 and then 0. The method always returns
     * null.
     */
    public final PendingIntent playNext() {
        audioPosition = audioPosition + 1;
        if (audioPosition >= audioList.size()) {
            audioPosition = 0;
        }
        preparePlayer();
        updateNotification();
        if (playerFragment != null) {
            ((AudioFragment) playerFragment).updateBottomBar(audioList.get(audioPosition), player.getDuration());
        }
        return null;
    }

    public final void preparePlayer() {
        // The old player, playing or not, is stopped and released before it is replaced by a new one.
        if (player != null) {
            player.stop(false);
            player.release();
            player = null;
        }
        // ThumbnailLoader supplies the player; the media source is built from the current item's
        // path parsed as a URI.
        player = ThumbnailLoader.createPlayer(MusicPlayService.context);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(MusicPlayService.context, Util.getUserAgent(MusicPlayService.context, "TikTok"))).createMediaSource(Uri.parse(audioList.get(audioPosition).path));
        player.prepare(mediaSource);
        // Playback starts as soon as the source is ready, so the pause icon is shown both in the
        // fragment and in the notification.
        player.setPlayWhenReady(true);
        if (playerFragment != null) {
            ((AudioFragment) playerFragment).playPauseButton.setImageResource(R.drawable.ic_pause);
        }
        remoteViews.setViewVisibility(R.id.ivPlay, View.GONE);
        remoteViews.setViewVisibility(R.id.ivPause, View.VISIBLE);

        // Applies the saved speed to each new player, since a rebuilt player would otherwise play
        // at normal speed.
        player.setPlaybackParameters(playbackParameters);
        // The start offset from START_FOREGROUND or RESET applies to that track only; tracks
        // reached by next or previous start from the beginning.
        player.seekTo(currentPosition);
        currentPosition = 0;

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When a track ends, playNext builds a new player for the following item, and the
                // player that just ended is released there.
                if (playbackState == Player.STATE_ENDED) {
                    playNext();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On an error the next track is requested by sending ACTION_NEXT_PLAY through the
                // fragment's context, which happens only while a fragment is attached; the toast
                // is shown in every case.
                if (player != null)
                    if (player.isPlaying()) {
                        player.stop(false);
                    }
                if (playerFragment != null) {
                    AudioFragment audioFragment = (AudioFragment) playerFragment;
                    Intent intentNext = new Intent(audioFragment.context, audioFragment.musicService.getClass());
                    intentNext.setAction("ACTION_NEXT_PLAY");
                    audioFragment.context.startService(intentNext);
                }
                Toast.makeText(context, "Audio format not supported", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
