// Stand-in for the Google Mobile Ads wrapper of native ad options.
package l9;

public class x2_2 {
    public x2_2(com.google.android.gms.ads.formats.NativeAdOptions options) {
    }
}
