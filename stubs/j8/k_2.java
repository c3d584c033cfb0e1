// Stand-in for the Google Mobile Ads unified native ad: a() destroys it. None is ever loaded.
package j8;

public abstract class k_2 {
    public abstract void a();

    /** The native-ad-loaded listener. */
    public interface a_2 {
        void e(k_2 nativeAd);
    }
}
