// Stand-in for the Google Mobile Ads runnable that tells a listener start-up is complete.
package adsinternal;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitNotifier implements Runnable {
    private final AdsSettingsManager settings;
    private final OnInitializationCompleteListener listener;

    public InitNotifier(AdsSettingsManager settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.getInitStatus());
    }
}
