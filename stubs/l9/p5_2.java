// Stand-in for the Google Mobile Ads wrapper of a native-ad-loaded listener.
package l9;

public class p5_2 {
    public final com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public p5_2(com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
