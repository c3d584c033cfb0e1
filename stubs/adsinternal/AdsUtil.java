// Stand-in for the Google Mobile Ads utility holding the main-thread handler.
package adsinternal;

import android.os.Handler;
import android.os.Looper;

public class AdsUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
