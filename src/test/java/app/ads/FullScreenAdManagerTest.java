/*
 * Two ad checks. An interstitial manager with no loaded ad must call the dismissal callback at
 * once with its context. A native ad loader must report failure and hide its slot, and once the
 * freeApp preference is true it must not call its listener at all.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.InterstitialAd;
import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FullScreenAdManagerTest {

    @Test
    public void withNoAdLoadedTheWaitingScreenGoesOnAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // The fields are set directly, with an AdLoadListener bound to this same manager before
        // the ad is loaded.
        FullScreenAdManager manager = new FullScreenAdManager();
        manager.context = app;
        manager.interstitialAd = new InterstitialAd(app);
        manager.interstitialAd.setAdListener(new AdLoadListener(manager));
        manager.loadAd();

        List<Context> dismissed = new ArrayList<>();
        // dismissed::add records each context the callback receives; exactly one synchronous call
        // with the application context is expected.
        manager.show(dismissed::add);
        assertEquals(1, dismissed.size());
        assertSame(app, dismissed.get(0));
    }

    @Test
    public void nativeAdSlotIsHiddenWhenTheAdFailsAndSkippedForAPurchasedApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout slot = new RelativeLayout(activity);
        List<String> events = new ArrayList<>();
        NativeAdLoader.AdLoadListener listener = new NativeAdLoader.AdLoadListener() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onAdFailed(String error) {
                events.add("failed");
            }
        };
        new NativeAdLoader().load(activity, slot, "unit", listener);
        assertEquals(List.of("failed"), events);
        // The failure also hides the slot.
        assertEquals(View.GONE, slot.getVisibility());

        // With freeApp true the second load must not reach the listener, so the event count stays
        // at 1.
        AppPreferences.getInstance(activity).putBoolean("freeApp", true);
        new NativeAdLoader().load(activity, slot, "unit", listener);
        assertEquals(1, events.size());
    }
}
