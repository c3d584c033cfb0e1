/*
 * Commands arrive as intent actions through onStartCommand. START_FOREGROUND loads the list into a
 * new ExoPlayer and starts playback. The notification's buttons send the other actions back
 * through PendingIntents built by action. STOP_FOREGROUND tears everything down through onDestroy.
 * showNotification picks the name from videoList by the player's current window index, so the
 * player's items and videoList must stay in the same order.
 */
package com.ellafen.videoplayer.FragmentVideo.VideoPlayer.MusicPlayService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ellafen.videoplayer.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

import app.mediautil.ThumbnailLoader;
import app.ui.PlayerSettings;

/**
 * Plays the sound of the player's video list in the background, from the given video and
 * position on through the list, with a foreground notification (previous, play/pause, next,
 * close). START_FOREGROUND starts it, STOP_FOREGROUND ends it.
 */
public class VideoMusicPlayInBg extends Service {
    /**
     * Application context, set in onCreate; being static, it is reachable without a service
     * reference.
     */
    public static Context context;
    /**
     * Set in onCreate and never cleared here, so it still points at the service after onDestroy.
     */
    public static VideoMusicPlayInBg instance;

    public SimpleExoPlayer player;
    /**
     * Empty until START_FOREGROUND; its order matches the player's media items one for one.
     */
    public ArrayList<PlayerSettings> videoList = new ArrayList<>();
    public RemoteViews remoteViews;

    public VideoMusicPlayInBg() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ("START_FOREGROUND".equals(action)) {
            // Replaces the whole list; the cast relies on the sender having put an ArrayList of
            // PlayerSettings under "videoList".
            videoList = (ArrayList<PlayerSettings>) intent.getBundleExtra("Bundle").getSerializable("videoList");
            ArrayList<MediaItem> items = new ArrayList<>();
            for (PlayerSettings video : videoList) {
                items.add(MediaItem.fromUri(video.videoUri));
            }
            // The earlier player is released before the new one is made, so the old list stops
            // before the new one starts.
            if (player != null) {
                player.release();
            }
            player = ThumbnailLoader.createPlayer(this);
            // Every move to another video, whether automatic or by next or previous, rebuilds the
            // notification so its name follows playback.
            player.addListener(new Player.EventListener() {
                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                    showNotification();
                }
            });
            // Starts at list index "videoPosition", "currentPosition" ms into that video; both
            // default to 0, meaning the first video from its start.
            player.setMediaItems(items, intent.getIntExtra("videoPosition", 0), intent.getLongExtra("currentPosition", 0));
            player.prepare();
            player.setPlayWhenReady(true);
            // Posting here, and not only on transitions, puts the service in the foreground right
            // after the start command.
            showNotification();
        } else if ("STOP_FOREGROUND".equals(action)) {
            onDestroy();
        } else if (player != null) {
            if ("ACTION_NEXT_PLAY".equals(action)) {
                player.next();
            } else if ("ACTION_PREV_PLAY".equals(action)) {
                player.previous();
            } else {
                // Any action other than next or previous sets play-when-ready to true only for
                // ACTION_PLAY, so ACTION_PAUSE and any unknown action pause.
                player.setPlayWhenReady("ACTION_PLAY".equals(action));
            }
            showNotification();
        }
        // If the system kills the service, it is not recreated without a new start intent.
        return START_NOT_STICKY;
    }

    /**
     * Posts (or updates) the notification with the current video's name and the play or pause
     * button, whichever is not in effect.
     */
    public void showNotification() {
        String channelId = getPackageName() + ".video";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists adds no duplicate, so running this on every
            // refresh is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Video sound", NotificationManager.IMPORTANCE_LOW));
        }
        // A new RemoteViews each time, so the whole notification is rebuilt from the player's
        // current state.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_video_music);
        remoteViews.setTextViewText(R.id.tvVideoName, videoList.get(player.getCurrentWindowIndex()).displayName);
        // Exactly one of play and pause shows: while playing, pause is visible and play is gone.
        remoteViews.setViewVisibility(R.id.ivPlay, player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ivPause, player.getPlayWhenReady() ? View.VISIBLE : View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.ivPrevioue, action("ACTION_PREV_PLAY"));
        remoteViews.setOnClickPendingIntent(R.id.ivPlay, action("ACTION_PLAY"));
        remoteViews.setOnClickPendingIntent(R.id.ivPause, action("ACTION_PAUSE"));
        remoteViews.setOnClickPendingIntent(R.id.ivNext, action("ACTION_NEXT_PLAY"));
        remoteViews.setOnClickPendingIntent(R.id.ivClose, action("STOP_FOREGROUND"));
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .build();
        // The same id on every call, so each update replaces the one notification instead of
        // adding another.
        startForeground(102, notification);
    }

    public PendingIntent action(String action) {
        // Every button uses request code 0, but their actions differ, so each button gets its own
        // PendingIntent.
        return PendingIntent.getService(this, 0, new Intent(this, VideoMusicPlayInBg.class).setAction(action), 0);
    }

    /**
     * Also called directly by the player screen before it starts a new list: releases the player,
     * removes the notification and stops the service. A second call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is also null when STOP_FOREGROUND arrives before any START_FOREGROUND; nothing is
        // torn down then.
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        // true removes the notification as the service leaves the foreground.
        stopForeground(true);
        stopSelf();
    }
}
