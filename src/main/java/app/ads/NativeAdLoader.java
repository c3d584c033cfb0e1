package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import app.prefs.AppPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;

import l9.bb_2;
import l9.bn2;
import l9.cn2;
import l9.fl2;
import l9.mk2;
import l9.nj2;
import l9.p5_2;
import l9.rk2;
import l9.uj2;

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
            return;
        }
        fl2 loader = (fl2) new mk2(rk2.j.b, activity, adUnitId, new bb_2()).b(activity, false);
        try {
            loader.p5(new p5_2(nativeAd -> {
                container.setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }));
            loader.I0(new nj2(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    container.setVisibility(View.GONE);
                    listener.onAdFailed("Native ad failed to load: " + errorCode);
                }
            }));
            AdLoader adLoader = new AdLoader(activity, loader.l4());
            adLoader.loader.i1(uj2.a(adLoader.context, new cn2(new bn2())));
        } catch (RemoteException e) {
            listener.onAdFailed(e.toString());
        }
    }
}
