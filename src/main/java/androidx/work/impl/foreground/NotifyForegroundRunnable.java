package androidx.work.impl.foreground;

import android.app.Notification;

/**
 * Posts the notification through the service's mNotificationManager. Cancelling it later needs
 * this same notification id.
 */
public class NotifyForegroundRunnable implements Runnable {

    public final int notificationId;

    public final Notification notification;

    public final SystemForegroundService service;

    public NotifyForegroundRunnable(SystemForegroundService service, int notificationId,
                             Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        service.mNotificationManager
                .notify(notificationId, notification);
    }
}
