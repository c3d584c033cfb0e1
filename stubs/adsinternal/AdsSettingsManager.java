// Stand-in for the Google Mobile Ads settings manager that AppController's inlined
// MobileAds.initialize block drives. Inert: no ads service exists behind it.
package adsinternal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adinit.InitListener;
import adinit.InitStatus;

public class AdsSettingsManager {
    private static AdsSettingsManager instance;

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitListener> listeners = new ArrayList<>();
    public AdsSettingsService service;
    public InitStatus initStatus;

    public static synchronized AdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingsManager();
        }
        return instance;
    }

    public InitStatus getInitStatus() {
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
