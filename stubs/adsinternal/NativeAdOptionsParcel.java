// Stand-in for the Google Mobile Ads wrapper of native ad options.
package adsinternal;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(com.google.android.gms.ads.formats.NativeAdOptions options) {
    }
}
