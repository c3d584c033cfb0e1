package androidx.work.impl.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

/**
 * Loads one work entry by id and registers it with the owner. Nothing changes unless the entry
 * exists and has constraints.
 */
public class EnqueueWorkRunnable implements Runnable {

    public final SystemForegroundDispatcher owner;

    public final WorkDatabase workDatabase;

    public final String workSpecId;

    public EnqueueWorkRunnable(SystemForegroundDispatcher owner, WorkDatabase workDatabase, String id) {
        this.owner = owner;
        this.workDatabase = workDatabase;
        this.workSpecId = id;
    }

    @Override
    public void run() {
        final WorkSpecDao taskDao = workDatabase.workSpecDao();
        final WorkSpec work = taskDao.getWorkSpec(workSpecId);
        if (work == null || !work.hasConstraints()) {
            return;
        }
        // Register the loaded work with the owner and hand the updated set to its tracker
        synchronized (owner.mLock) {
            owner.mWorkSpecById.put(workSpecId, work);
            owner.mTrackedWorkSpecs.add(work);
            owner.mConstraintsTracker.replace(owner.mTrackedWorkSpecs);
        }
    }
}
