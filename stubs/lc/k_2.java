// Stand-in for the Firebase Remote Config fetch handler: i the default minimum fetch interval,
// g its metadata (a: stored values, none offline), e its fetched-config store, c its executor.
package lc;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class k_2 {
    public static final long i = 12 * 60 * 60;

    public final Metadata g = new Metadata();
    public final Store e = new Store();
    public final Executor c = Runnable::run;

    public static class Metadata {
        public final Bundle a = new Bundle();
    }

    public static class Store {
        public Task<Boolean> b() {
            return new Task<>();
        }
    }
}
