/*
 * Checks the application singleton as Robolectric builds it. At start its download intent targets
 * the download service, billing is not connected and holds no product details, the app is not
 * marked free, and the ad step hands control straight back to its callback. It then checks that
 * the store helper either launches the store page or shows a toast when no activity can take the
 * link.
 */
package com.ellafen.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellafen.videoplayer.FragmentBrowser.download_feature.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void processStartsWithAdsBillingAndDownloadServiceReadyAndUnpaid() {
        // assertSame proves that getInstance returns the very object Robolectric created as the
        // application, not a second instance.
        AppController app = AppController.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals(DownloadManager.class.getName(), app.downloadIntent.getComponent().getClassName());
        assertFalse(AppController.billingManager.billingClient.isReady());
        assertTrue(AppController.billingManager.skuDetailsList.isEmpty());
        assertFalse(AppPreferences.getInstance(app).isFreeApp());

        List<Context> dismissed = new ArrayList<>();
        // The callback runs synchronously here, so by the next line the list already holds exactly
        // one entry, the application context.
        app.adManager.show(dismissed::add);
        assertEquals(List.of((Context) app), dismissed);
    }

    @Test
    public void openPlayStoreOpensTheAppPageOrToastsWithoutPlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppController.getInstance().openPlayStore(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.ellafen.videoplayer", market.getDataString());
        // Masking with the flag checks only that the new-task bit is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the second call has to take the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppController.getInstance().openPlayStore(activity);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
