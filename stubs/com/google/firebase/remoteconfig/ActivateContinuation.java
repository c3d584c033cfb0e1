// Stand-in for the Firebase Remote Config continuation that activates fetched values.
package com.google.firebase.remoteconfig;

public class ActivateContinuation {
    public ActivateContinuation(FirebaseRemoteConfig remoteConfig) {
    }
}
