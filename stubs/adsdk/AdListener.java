// Stand-in for the Google Mobile Ads listener base of a full-screen ad.
package adsdk;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
