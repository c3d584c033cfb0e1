// Stand-in for the Google Mobile Ads wrapper of an ad listener.
package adsinternal;

public class AdListenerWrapper {
    public final com.google.android.gms.ads.AdListener listener;

    public AdListenerWrapper(com.google.android.gms.ads.AdListener listener) {
        this.listener = listener;
    }
}
