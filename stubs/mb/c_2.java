// Stand-in for the Firebase app as AboutUsActivity's inlined remote-config fetch reaches it:
// b() the default app, a() its not-deleted check, d its component container.
package mb;

import java.util.HashMap;
import java.util.Map;

import kc.n_2;

public class c_2 {
    private static final c_2 defaultApp = new c_2();

    public final Components d = new Components();

    public static c_2 b() {
        return defaultApp;
    }

    public void a() {
    }

    public static class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components() {
            components.put(n_2.class, new n_2());
        }

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
