// Stand-in for the Google Mobile Ads ad listener as the inlined native ad loaders extend it:
// r(int) is the failed-to-load callback.
package g8;

public abstract class c_2 {
    public void r(int errorCode) {
    }
}
