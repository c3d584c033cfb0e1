// Stand-in for the Google Mobile Ads client registry that ActivityVideoList and VideoTabFragment
// read inline (their loadNativeAd). Inert.
package l9;

public class rk2 {
    public static final rk2 j = new rk2();

    public final gk2 b = new gk2();
}
