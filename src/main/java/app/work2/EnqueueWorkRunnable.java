package app.work2;

import androidx.work.impl.WorkDatabase;

import app.work2.c_2;
import x1.p_2;
import x1.q_2;
import x1.r_2;

/**
 * Loads one work entry by id and registers it with the owner. Nothing changes unless the entry
 * exists and b() is true.
 */
public class EnqueueWorkRunnable implements Runnable {

    public final c_2 owner;

    public final WorkDatabase workDatabase;

    public final String workSpecId;

    public EnqueueWorkRunnable(c_2 owner, WorkDatabase workDatabase, String id) {
        this.owner = owner;
        this.workDatabase = workDatabase;
        this.workSpecId = id;
    }

    @Override
    public void run() {
        final q_2 taskDao = workDatabase.q();
        final p_2 work = ((r_2) taskDao).j(workSpecId);
        if (work == null || !work.b()) {
            return;
        }
        // Register the loaded work with the owner and hand the updated set to its tracker
        synchronized (owner.f) {
            owner.i.put(workSpecId, work);
            owner.j.add(work);
            owner.k.b(owner.j);
        }
    }
}
