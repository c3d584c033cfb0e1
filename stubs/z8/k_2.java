// Stand-in for the Play services helpers that the inlined ads code calls: a null check and
// logging.
package z8;

import android.util.Log;

import java.util.Objects;

public class k_2 {
    public static <T> T p(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }

    public static void G2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void A2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
