// Stand-in for the Google Mobile Ads ad request.
package l9;

public class cn2 {
    public cn2(bn2 builder) {
    }
}
