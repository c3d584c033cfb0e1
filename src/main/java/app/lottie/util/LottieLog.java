package app.lottie.util;

import android.util.Log;

import app.task.Logger;

import java.util.Objects;

public class LottieLog {
    public static Logger delegate = new DefaultLogger();

    public static void ensureInitialized(String message) {
        Objects.requireNonNull((DefaultLogger) delegate);
    }

    // Each distinct message is only logged once.
    public static void warnOnce(String message, Throwable error) {
        // The cast throws ClassCastException if delegate was replaced by any other Logger, even
        // though warnedMessages is static.
        Objects.requireNonNull((DefaultLogger) delegate);
        if (DefaultLogger.warnedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, error);
        // Both overloads share this set, so a message warned with an error is not logged again
        // without one.
        DefaultLogger.warnedMessages.add(message);
    }

    public static void warnOnce(String message) {
        Objects.requireNonNull((DefaultLogger) delegate);
        if (DefaultLogger.warnedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, null);
        DefaultLogger.warnedMessages.add(message);
    }
}
