// Stand-in for the Google Mobile Ads wrapper of a native-ad-loaded listener.
package l9;

public class p5_2 {
    public final j8.k_2.a_2 listener;

    public p5_2(j8.k_2.a_2 listener) {
        this.listener = listener;
    }
}
