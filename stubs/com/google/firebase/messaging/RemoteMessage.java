// Stand-in for the Firebase Cloud Messaging remote message: bundle is the raw message,
// getData() the data payload, getNotification() the notification payload (null when there is
// none).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle, Map<String, String> data, Notification notification) {
        this.bundle = bundle;
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** Title and body of a notification payload. */
    public static class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
