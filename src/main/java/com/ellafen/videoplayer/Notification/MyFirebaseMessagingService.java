package com.ellafen.videoplayer.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each incoming message into one system notification that opens SplashActivity with the
 * message type and body as extras.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called with a refreshed registration token.
     */
    @Override
    public void onNewToken(String token) {
        Log.e("MyFirebaseMsgService", "Refreshed token : " + token);

        // sendRegistrationToServer has an empty body, so a refreshed token is only logged.
        sendRegistrationToServer();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("MyFirebaseMsgService", "From: " + remoteMessage.bundle.getString("from"));

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().body);
            // Title and body come from the fields of getNotification(). The type always comes from the map
            // returned by getData(), so a message without a "type" entry passes a null type.
            showNotification(remoteMessage.getNotification().title,
                    remoteMessage.getNotification().body, remoteMessage.getData().get("type"));
        } else if (remoteMessage.getData() != null) {

            Map<String, String> params = remoteMessage.getData();
            // When getNotification() is null, the title, body and type come from the "title", "body" and "type"
            // entries. Any missing key becomes null text.
            showNotification(params.get("title"),
                    remoteMessage.getData().get("body"),
                    params.get("type"));
        }

        if (remoteMessage.getData() != null) {
            Log.e("MyFirebaseMsgService", "onMessageReceived: " + remoteMessage.getData()
                    + "\nmsg : " + remoteMessage.getData().get("body")
                    + "\nType : " + remoteMessage.getData().get("type"));
        }
    }

    public final void showNotification(String title, String body, String type) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("message", body);
        // FLAG_ONE_SHOT lets this pending intent fire only once; FLAG_UPDATE_CURRENT gives an unsent
        // one this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.logo_128);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeating this call for an existing channel id leaves that channel's importance
            // unchanged, so it can run on every message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is always 0, so each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    public final void sendRegistrationToServer() {
    }
}
