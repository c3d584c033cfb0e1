// Stand-in for Firebase Remote Config: its executor and its fetch handler. Offline, nothing is
// ever fetched.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Executor;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FirebaseRemoteConfig {
    public final Executor executor = Runnable::run;
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();

    /** getString: a key with no fetched value reads as "". */
    public String getString(String key) {
        return "";
    }
}
