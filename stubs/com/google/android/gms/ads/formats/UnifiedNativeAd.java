// Stand-in for the Google Mobile Ads loaded native ad. No ad ever loads here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract void destroy();

    /** Listener told when a native ad has loaded (never called here). */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
