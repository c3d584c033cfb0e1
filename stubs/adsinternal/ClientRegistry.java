// Stand-in for the Google Mobile Ads client registry that ActivityVideoList and VideoTabFragment
// read inline (their loadNativeAd), as does NativeAdLoader. Inert.
package adsinternal;

public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final ClientFactory clientFactory = new ClientFactory();
}
