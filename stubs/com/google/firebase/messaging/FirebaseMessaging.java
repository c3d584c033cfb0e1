// Stand-in for Firebase Cloud Messaging as SplashActivity's inlined topic subscription calls it.
// Nothing is delivered; nothing throws.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import appcore.CoreApp;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topics subscriber task; it never completes successfully offline. */
    public final Task<Object> f = new Task<>();

    public static synchronized FirebaseMessaging getInstance(CoreApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
