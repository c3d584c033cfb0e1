// Stand-in for the Google Mobile Ads wrapper of an ad listener.
package l9;

public class nj2 {
    public final com.google.android.gms.ads.AdListener listener;

    public nj2(com.google.android.gms.ads.AdListener listener) {
        this.listener = listener;
    }
}
