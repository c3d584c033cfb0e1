/*
 * Requests one unified native ad for an activity and reports the outcome to an AdLoadListener. For
 * a free app, load returns at once. Otherwise it builds a loader and registers a loaded callback
 * that shows the container and a failure listener that hides it, then starts a request. A
 * RemoteException while wiring the loader is reported as a failure.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import app.prefs.AppPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;

import adsinternal.AdapterCreator;
import adsinternal.AdRequestBuilderData;
import adsinternal.AdRequestData;
import adsinternal.AdLoaderBinder;
import adsinternal.AdLoaderBuilderTask;
import adsinternal.AdListenerWrapper;
import adsinternal.NativeAdLoadedListenerWrapper;
import adsinternal.ClientRegistry;
import adsinternal.AdRequestParcelFactory;

/**
 * Loads a small native ad into a screen's ad slot, the same way the screens' own loadNativeAd
 * does. Nothing loads for a purchased app. The slot shows only while it holds an ad.
 */
public class NativeAdLoader {

    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailed(String error);
    }

    public void load(final Activity activity, final RelativeLayout container, String adUnitId,
                     final AdLoadListener listener) {
        if (AppPreferences.getInstance(activity).isFreeApp()) {
            // Nothing is called back here, so a caller waiting on the listener hears nothing in
            // this case.
            return;
        }
        AdLoaderBinder loader = (AdLoaderBinder) new AdLoaderBuilderTask(ClientRegistry.instance.clientFactory, activity, adUnitId, new AdapterCreator()).execute(activity, false);
        try {
            // On load only the container's visibility and the listener are touched.
            loader.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(nativeAd -> {
                container.setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }));
            loader.withAdListener(new AdListenerWrapper(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    container.setVisibility(View.GONE);
                    // The error code is appended as text; code 3, for example, gives "Native ad
                    // failed to load: 3".
                    listener.onAdFailed("Native ad failed to load: " + errorCode);
                }
            }));
            AdLoader adLoader = new AdLoader(activity, loader.build());
            adLoader.loader.loadAd(AdRequestParcelFactory.create(adLoader.context, new AdRequestData(new AdRequestBuilderData())));
        } catch (RemoteException e) {
            // The failure reaches the listener as the exception's text, and the container's
            // visibility stays as it was.
            listener.onAdFailed(e.toString());
        }
    }
}
