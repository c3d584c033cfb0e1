// Stand-in for the Firebase app (the default app instance) as SplashActivity's topic
// subscription and AboutUsActivity's inlined remote-config fetch reach it: checkNotDeleted() its
// not-deleted check, componentRuntime its component container. Never throws.
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final FirebaseApp defaultApp = new FirebaseApp();

    public final ComponentRuntime componentRuntime = new ComponentRuntime();

    public static FirebaseApp getInstance() {
        return defaultApp;
    }

    public void checkNotDeleted() {
    }

    public static class ComponentRuntime {
        private final Map<Class<?>, Object> components = new HashMap<>();

        ComponentRuntime() {
            components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
        }

        public <T> T get(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
