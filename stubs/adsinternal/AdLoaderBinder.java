// Stand-in for the Google Mobile Ads native ad loader binder (builder and built loader in one).
// No ad ever loads: a load request ends in the ad listener's failure callback.
package adsinternal;

import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class AdLoaderBinder {
    private AdListenerWrapper adListener;

    public void forUnifiedNativeAd(NativeAdLoadedListenerWrapper loadedListener) throws RemoteException {
    }

    public void withNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void withAdListener(AdListenerWrapper adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public AdLoaderBinder build() throws RemoteException {
        return this;
    }

    public void loadAd(AdRequestData request) throws RemoteException {
        if (adListener != null) {
            adListener.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
