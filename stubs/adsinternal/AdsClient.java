// Stand-in for the Google Mobile Ads client singleton that holds the feature flags.
package adsinternal;

public class AdsClient {
    public static final AdsClient instance = new AdsClient();

    public final AdsFlags flags = new AdsFlags();
}
