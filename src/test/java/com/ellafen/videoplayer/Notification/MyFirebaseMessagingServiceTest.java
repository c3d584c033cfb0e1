/*
 * Checks how the push-message service turns a received message into a notification. The
 * notification body becomes the link, the data map supplies the type, and both ride as extras on
 * an intent that opens the splash screen. The second test sends two messages without a tap in
 * between and reads notification 0 again, so the posted notification and its pending intent must
 * both reflect the latest message.
 */
package com.ellafen.videoplayer.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellafen.videoplayer.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import com.google.firebase.messaging.RemoteMessage;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushBecomesANotificationThatOpensTheSplashWithItsLink() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(new Bundle(), Collections.singletonMap("type", "link"),
                new RemoteMessage.Notification("News", "https://example.org/news")));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first message is posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("default_channel", notification.getChannelId());
        assertEquals("News", shadowOf(notification).getContentTitle().toString());
        // The saved intent is the one wrapped by the notification's pending intent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("link", open.getStringExtra("type"));
        // The body text, not the title, becomes the message extra.
        assertEquals("https://example.org/news", open.getStringExtra("message"));
    }

    @Test
    public void aSecondPushBeforeTheFirstIsTappedOpensTheSecondLink() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(new Bundle(), Collections.singletonMap("type", "link"),
                new RemoteMessage.Notification("News", "https://example.org/first")));
        service.onMessageReceived(new RemoteMessage(new Bundle(), Collections.singletonMap("type", "text"),
                new RemoteMessage.Notification("News", "https://example.org/second")));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages use id 0, so the second replaces the first, and its pending intent must
        // carry the second extras instead of keeping the first's.
        Intent open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("text", open.getStringExtra("type"));
        assertEquals("https://example.org/second", open.getStringExtra("message"));
    }
}
