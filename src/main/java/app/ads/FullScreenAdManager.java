package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's one interstitial. AppController creates it and loads the first ad; a screen
 * that leaves through an ad calls show, and its listener hears onDismissed when the ad closes, or
 * at once when no ad is loaded, so the screen always goes on.
 */
public class FullScreenAdManager {
    public Context context;
    public AdDismissListener dismissListener;
    public InterstitialAd interstitialAd;

    public interface AdDismissListener {
        void onDismissed(Context context);
    }

    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show(AdDismissListener listener) {
        dismissListener = listener;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            listener.onDismissed(context);
        }
    }
}
