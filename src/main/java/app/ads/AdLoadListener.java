package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the manager's interstitial: when the ad closes, the waiting screen goes on and the
 * next ad is loaded.
 */
public class AdLoadListener extends AdListener {
    public FullScreenAdManager manager;

    public AdLoadListener(FullScreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        if (manager.dismissListener != null) {
            manager.dismissListener.onDismissed(manager.context);
        }
        manager.loadAd();
    }
}
