// Stand-in for the Play services helpers that the inlined ads and remote-config code calls:
// a null check, logging, and running a task on an executor (inert: the task is not run).
package z8;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

public class k_2 {
    public static <T> T p(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }

    public static void G2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void A2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static <T> Task<T> d(Executor executor, Object callable) {
        return new Task<>();
    }
}
