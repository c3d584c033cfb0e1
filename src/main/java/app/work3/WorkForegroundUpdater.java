/*
 * Implements WorkManager's ForegroundUpdater: a request to run a work item as a foreground service
 * is checked against the stored state of that work and then passed on. The check and the hand-off
 * run on the TaskExecutor's background thread, and the caller waits on the returned future. The
 * foreground processor is told first and the SystemForegroundDispatcher notify intent is sent
 * second, both keyed by the work's id string.
 */
package app.work3;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.model.WorkSpecDao;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {

    public final ForegroundProcessor foregroundProcessor;

    public final TaskExecutor taskExecutor;

    public final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor foregroundProcessor, TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The WorkSpecDao is fetched once here and kept for the object's lifetime.
        this.workSpecDao = workDatabase.workSpecDao();
    }

    /**
     * On the background executor: moves the work into the foreground and posts its notification.
     * The future fails when the work is unknown or already finished.
     */
    @Override
    public ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo) {
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(() -> {
            try {
                // If the caller has already cancelled the future, nothing is done, and the later
                // set(null) has no effect on the cancelled future.
                if (!future.isCancelled()) {
                    String workSpecId = id.toString();
                    WorkInfo.State state = workSpecDao.getState(workSpecId);
                    // A null state means there is no row for this id. A finished state (SUCCEEDED,
                    // FAILED or CANCELLED) means the worker has already returned its Result.
                    if (state == null || state.isFinished()) {
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete before a "
                                + "ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    foregroundProcessor.startForeground(workSpecId, foregroundInfo);
                    context.startService(SystemForegroundDispatcher.createNotifyIntent(context, workSpecId, foregroundInfo));
                }
                future.set(null);
            } catch (Throwable throwable) {
                // Any throwable, including the state error above, fails the future instead of
                // being lost on the background thread.
                future.setException(throwable);
            }
        });
        return future;
    }
}
