/*
 * Runs ConstraintTrackingRunnable on two workers that share one delegate future. With constraints
 * met, the worker's mFuture takes the delegate's result; with mAreConstraintsUnmet set, it
 * resolves to retry.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConstraintTrackingRunnableTest {

    /**
     * A worker with a fresh random id, empty input and an inline executor; the remaining
     * parameters are null or zero.
     */
    private static ConstraintTrackingWorker worker() {
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }

    @Test
    public void passesTheDelegateResultOnOrRetriesWhenConstraintsAreUnmet() throws Exception {
        SettableFuture<Result> delegate = SettableFuture.create();
        ConstraintTrackingWorker met = worker();
        new ConstraintTrackingRunnable(met, delegate).run();
        // The delegate completes only after run has returned, so the success has to be passed on
        // to mFuture once it arrives.
        delegate.set(Result.success());
        assertEquals(Result.success(), met.mFuture.get());

        ConstraintTrackingWorker unmet = worker();
        unmet.mAreConstraintsUnmet = true;
        // The delegate has already succeeded here, yet the unmet flag must still give retry.
        new ConstraintTrackingRunnable(unmet, delegate).run();
        assertEquals(Result.retry(), unmet.mFuture.get());
    }
}
