// Stand-in for the Firebase Remote Config task that stores new settings.
package com.google.firebase.remoteconfig;

public class SetConfigSettingsCall {
    public SetConfigSettingsCall(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings) {
    }
}
