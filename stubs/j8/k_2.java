// Stand-in for the ads SDK's loaded native ad (UnifiedNativeAd). No ad ever loads here.
package j8;

public abstract class k_2 {

    /** destroy() */
    public abstract void a();

    /** Listener told when a native ad has loaded (never called here). */
    public interface a_2 {
        void e(k_2 ad);
    }
}
