// Stand-in for the Google Mobile Ads listener base of a full-screen ad and of the inlined native
// ad loaders.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
