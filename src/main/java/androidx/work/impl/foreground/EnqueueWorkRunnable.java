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

    public EnqueueWorkRunnable(SystemForegroundDispatcher owner, WorkDatabase workDatabase, String workSpecId) {
        this.owner = owner;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        final WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        final WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }
        // Register the loaded work with the owner and hand the updated set to its tracker
        synchronized (owner.mLock) {
            owner.mWorkSpecById.put(workSpecId, workSpec);
            owner.mTrackedWorkSpecs.add(workSpec);
            owner.mConstraintsTracker.replace(owner.mTrackedWorkSpecs);
        }
    }
}
