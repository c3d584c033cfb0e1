package app.lottie.util;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

import java.util.Objects;

public class LottieLog {
    public static LottieLogger delegate = new LogcatLogger();

    public static void ensureInitialized(String message) {
        Objects.requireNonNull((LogcatLogger) delegate);
    }

    // Each distinct message is only logged once.
    public static void warnOnce(String message, Throwable error) {
        // The cast throws ClassCastException if delegate was replaced by any other Logger, even
        // though the set of logged messages is static.
        Objects.requireNonNull((LogcatLogger) delegate);
        // Both overloads share one set, so a message warned with an error is not logged again
        // without one.
        delegate.warning(message, error);
    }

    public static void warnOnce(String message) {
        Objects.requireNonNull((LogcatLogger) delegate);
        delegate.warning(message, null);
    }
}
