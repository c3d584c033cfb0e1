// Stand-in for the Google Mobile Ads wrapper of a native-ad-loaded listener.
package adsinternal;

public class NativeAdLoadedListenerWrapper {
    public final com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public NativeAdLoadedListenerWrapper(com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
