// Stand-in for the Google Mobile Ads wrapper of an ad listener.
package l9;

public class nj2 {
    public final g8.c_2 listener;

    public nj2(g8.c_2 listener) {
        this.listener = listener;
    }
}
