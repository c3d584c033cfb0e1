// Stand-in for Firebase Cloud Messaging as SplashActivity's inlined topic subscription calls it.
// Nothing is delivered; nothing throws.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topics subscriber task; it never completes successfully offline. */
    public final Task<Object> topicsSubscriberTask = new Task<>();

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
