package app.work3;

import androidx.work.impl.WorkDatabase;

import executor.BackgroundTaskExecutor;

import work.ProgressUpdateCallback;
import work.WorkLogger;

/**
 * Keeps only the database and the executor, both fixed at construction.
 */
public class WorkProgressUpdater implements ProgressUpdateCallback {
    public static final String TAG;

    public final WorkDatabase database;

    public final BackgroundTaskExecutor taskExecutor;

    static {
        // Built once when the class loads and shared by every instance.
        TAG = WorkLogger.tagFor("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, BackgroundTaskExecutor taskExecutor) {
        this.database = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
