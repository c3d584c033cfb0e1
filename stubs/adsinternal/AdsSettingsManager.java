// Stand-in for the Google Mobile Ads settings manager that AppController's inlined
// MobileAds.initialize block drives. Inert: no ads service exists behind it.
package adsinternal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class AdsSettingsManager {
    private static AdsSettingsManager instance;

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public AdsSettingsService service;
    public InitializationStatus initStatus;

    public static synchronized AdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingsManager();
        }
        return instance;
    }

    public InitializationStatus getInitStatus() {
        return initStatus;
    }

    public void connectService(Context context) {
        if (service == null) {
            service = new AdsSettingsService();
        }
    }

    /** No SDK version is present; the inlined block compares its last digit. */
    public String getVersionString() {
        return "none";
    }

    public class InitCallback {
        public InitCallback(Object unused) {
        }
    }
}
