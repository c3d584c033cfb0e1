/*
 * Implements WorkManager's ProgressUpdater by storing a worker's progress Data in the WorkManager
 * database. Each update runs on the TaskExecutor's background thread inside one database
 * transaction. That transaction reads the WorkSpec and, only while it is RUNNING, inserts a
 * WorkProgress row for it. The returned future succeeds when the update is stored or ignored, and
 * fails with the thrown error otherwise.
 */
package app.work3;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.ProgressUpdater;
import androidx.work.Logger;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkProgressUpdater implements ProgressUpdater {
    public static final String TAG;

    public final WorkDatabase database;

    public final TaskExecutor taskExecutor;

    static {
        // Tag for every log line in this class, with WorkManager's Logger prefix added.
        TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.database = workDatabase;
        this.taskExecutor = taskExecutor;
    }

    /**
     * On the background executor: stores the progress of a running work. Progress of work that
     * no longer runs is dropped; the future fails when the work is unknown.
     */
    @Override
    public ListenableFuture<Void> updateProgress(Context context, UUID id, Data data) {
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(() -> {
            String workSpecId = id.toString();
            Logger.get().debug(TAG, "Updating progress for " + id + " (" + data + ")");
            // The read and the insert share one transaction, so the RUNNING check and the write
            // see the same state of the row.
            database.beginTransaction();
            try {
                WorkSpec workSpec = database.workSpecDao().getWorkSpec(workSpecId);
                if (workSpec == null) {
                    throw new IllegalStateException("Calls to setProgressAsync() must complete before a "
                            + "ListenableWorker signals completion of work by returning an instance of Result.");
                }
                if (workSpec.state == WorkInfo.State.RUNNING) {
                    database.workProgressDao().insert(new WorkProgress(workSpecId, data));
                } else {
                    // For example, a worker that has already moved to SUCCEEDED gets this warning
                    // and its progress is dropped, yet the future still succeeds.
                    Logger.get().warning(TAG, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                }
                future.set(null);
                database.setTransactionSuccessful();
            } catch (Throwable throwable) {
                Logger.get().error(TAG, "Error updating Worker progress", throwable);
                future.setException(throwable);
            } finally {
                // Runs on both paths: the transaction commits when setTransactionSuccessful was
                // reached and rolls back otherwise, as it does after any throwable.
                database.endTransaction();
            }
        });
        return future;
    }
}
