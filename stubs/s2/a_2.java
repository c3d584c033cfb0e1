// Stand-in for the Play Billing helper: e logs verbose, f logs a warning, c reads the response
// code from a service bundle.
package s2;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    public static final int ERROR = 6;

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static int c(Bundle bundle, String tag) {
        return bundle == null ? ERROR : bundle.getInt("RESPONSE_CODE", ERROR);
    }
}
