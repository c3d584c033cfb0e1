// Stand-in for the Firebase app core (the default app instance). Never throws.
package appcore;

public class CoreApp {
    private static final CoreApp defaultApp = new CoreApp();

    public static CoreApp getDefault() {
        return defaultApp;
    }
}
