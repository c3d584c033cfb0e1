/*
 * Cancels the notification with the stored id through the service's mNotificationManager, so it
 * removes only a notification posted under that same id.
 */
package androidx.work.impl.foreground;

public class CancelForegroundRunnable implements Runnable {

    public final int notificationId;

    public final SystemForegroundService service;

    public CancelForegroundRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.mNotificationManager
                .cancel(notificationId);
    }
}
