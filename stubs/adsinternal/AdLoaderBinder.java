// Stand-in for the Google Mobile Ads native ad loader binder (builder and built loader in one).
// No ad ever loads: a load request ends in the ad listener's failure callback.
package adsinternal;

import android.os.RemoteException;

public class AdLoaderBinder {
    public static final int ERROR_CODE_NO_FILL = 3;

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
            adListener.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
