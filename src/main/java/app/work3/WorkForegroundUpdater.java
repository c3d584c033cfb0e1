package app.work3;

import androidx.work.impl.WorkDatabase;

import app.work2.ForegroundWorkProcessor;

import executor.BackgroundTaskExecutor;

import work.ForegroundUpdateCallback;

import workspec.WorkSpecQueries;

/**
 * Holds what a foreground update needs: the processor, the executor and the spec queries, all
 * fixed at construction.
 */
public class WorkForegroundUpdater implements ForegroundUpdateCallback {

    public final ForegroundWorkProcessor foregroundProcessor;

    public final BackgroundTaskExecutor taskExecutor;

    public final WorkSpecQueries workSpecDao;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundWorkProcessor foregroundProcessor, BackgroundTaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The WorkSpecQueries is fetched once here and kept for the object's lifetime.
        this.workSpecDao = workDatabase.q();
    }
}
