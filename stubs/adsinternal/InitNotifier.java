// Stand-in for the Google Mobile Ads runnable that tells a listener start-up is complete.
package adsinternal;

import adinit.InitListener;

public class InitNotifier implements Runnable {
    private final AdsSettingsManager settings;
    private final InitListener listener;

    public InitNotifier(AdsSettingsManager settings, InitListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete(settings.getInitStatus());
    }
}
