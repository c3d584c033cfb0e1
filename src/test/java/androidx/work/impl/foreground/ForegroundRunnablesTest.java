/*
 * Two checks of the foreground runnables. The first posts a notification with
 * NotifyForegroundRunnable and removes it with CancelForegroundRunnable under the same id, reading
 * the shadowed NotificationManager. The second builds a WorkManagerImpl over a WorkDatabase with
 * an inline executor, runs EnqueueWorkRunnable for three ids, and checks that only stored work
 * with constraints ends up tracked by the dispatcher.
 */
package androidx.work.impl.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForegroundRunnablesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notifyThenCancelTheSameId() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        SystemForegroundService service = new SystemForegroundService();
        // The manager is put straight into the service's field, so the runnables reach the
        // shadowed NotificationManager without the service ever being started.
        service.mNotificationManager = manager;
        Notification notification = new Notification();
        new NotifyForegroundRunnable(service, 7, notification).run();
        // assertSame: the very Notification object must be the one recorded under id 7.
        assertSame(notification, shadowOf(manager).getNotification(7));
        new CancelForegroundRunnable(service, 7).run();
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void enqueueTracksOnlyStoredWorkWithConstraints() {
        Configuration config = new Configuration.Builder().build();
        // An executor that drops every command, so nothing queued on it ever runs and only work
        // the runnables do inline counts.
        TaskExecutor idle = new WorkManagerTaskExecutor(command -> { });
        WorkDatabase db = WorkDatabase.create(context, Runnable::run, true);
        WorkManagerImpl workManager = new WorkManagerImpl(context, config, idle, db, Collections.emptyList(),
                new Processor(context, config, idle, db, Collections.emptyList()));
        SystemForegroundDispatcher dispatcher = new SystemForegroundDispatcher(context, workManager,
                new WorkConstraintsTracker(context, idle, null));
        WorkSpec charging = new WorkSpec("charging", "Worker");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        db.workSpecDao().insertWorkSpec(charging);
        db.workSpecDao().insertWorkSpec(new WorkSpec("free", "Worker"));
        // Three ids: charging is stored with a charging constraint, free is stored with none, and
        // missing was never stored.
        for (String id : new String[]{"charging", "free", "missing"}) {
            new EnqueueWorkRunnable(dispatcher, db, id).run();
        }
        // Only charging reaches both the id map and the tracked set; free is left out for having
        // no constraints, and missing for having no row.
        assertEquals(Collections.singleton("charging"), dispatcher.mWorkSpecById.keySet());
        assertEquals(1, dispatcher.mTrackedWorkSpecs.size());
    }
}
