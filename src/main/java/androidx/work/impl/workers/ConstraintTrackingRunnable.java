/*
 * Once run, either sends the worker's future to retry when its constraints were found unmet, or
 * hands the given future to the worker's own future so it completes with that result.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.ListenableWorker;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> future;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Tests mAreConstraintsUnmet and makes the chosen call while holding worker.mLock, so both
        // happen as one step.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                // With constraints still met, the worker's future takes its outcome from the
                // supplied future.
                worker.mFuture.setFuture(future);
            }
        }
    }
}
