// Stand-in for the Firebase Remote Config settings and their builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final long minimumFetchIntervalInSeconds;

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval;
    }
}
