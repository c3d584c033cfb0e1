package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final lb.a_2 future;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, lb.a_2 future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Tests j and makes the chosen call while holding worker.i, so both happen as one step.
        synchronized (worker.i) {
            if (worker.j) {
                worker.b();
            } else {
                worker.k.l(future);
            }
        }
    }
}
