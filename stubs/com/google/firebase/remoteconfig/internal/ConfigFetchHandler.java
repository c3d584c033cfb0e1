// Stand-in for the Firebase Remote Config fetch handler: the default minimum fetch interval, its
// metadata (stored values, none offline), its fetched-config store and its executor.
package com.google.firebase.remoteconfig.internal;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    public final Metadata metadata = new Metadata();
    public final Store fetchedConfigsCache = new Store();
    public final Executor executor = Runnable::run;

    public static class Metadata {
        public final Bundle values = new Bundle();
    }

    public static class Store {
        public Task<Boolean> get() {
            return new Task<>();
        }
    }
}
