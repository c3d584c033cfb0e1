// Stand-in for the Firebase Cloud Messaging remote message: c is the raw bundle, q() the data
// payload, w() the notification payload (null when there is none).
package ic;

import android.os.Bundle;

import java.util.Map;

public class u_2 {
    public final Bundle c;
    private final Map<String, String> data;
    private final Notification notification;

    public u_2(Bundle bundle, Map<String, String> data, Notification notification) {
        this.c = bundle;
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> q() {
        return data;
    }

    public Notification w() {
        return notification;
    }

    /** Title a and body b of a notification payload. */
    public static class Notification {
        public final String a;
        public final String b;

        public Notification(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
