// Stand-in for the Firebase Remote Config continuation that fetches when the interval is over.
package com.google.firebase.remoteconfig.internal;

public class FetchIfCacheExpired {
    public FetchIfCacheExpired(ConfigFetchHandler fetchHandler, long minimumFetchInterval) {
    }
}
