/*
 * Checks that BillingManager marks the app as paid only after a successful purchase update that
 * contains a purchase.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.prefs.AppPreferences;
import store.StoreClient;
import store.StoreClientImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingManagerTest {

    @Test
    public void staysUnpaidUntilAPurchaseArrives() {
        Context app = RuntimeEnvironment.getApplication();
        // The manager is wired by hand with a context and a real store client instead of being
        // built by a framework.
        BillingManager manager = new BillingManager();
        manager.context = app;
        manager.billingClient = new StoreClientImpl(app, manager);
        manager.connect();
        manager.querySubscriptions();
        // Under Robolectric the client never becomes ready, so the subscription query leaves the
        // details list empty.
        assertFalse(manager.billingClient.isReady());
        assertTrue(manager.skuDetailsList.isEmpty());
        assertFalse(AppPreferences.getInstance(app).isFreeApp());

        // An error code is ignored even when it carries a purchase, and OK with an empty list
        // changes nothing.
        manager.onPurchasesUpdated(StoreClient.BILLING_UNAVAILABLE, List.of(new StoreClient.Purchase("subscription_yearly")));
        manager.onPurchasesUpdated(StoreClient.OK, Collections.emptyList());
        assertFalse(AppPreferences.getInstance(app).isFreeApp());
        manager.onPurchasesUpdated(StoreClient.OK, List.of(new StoreClient.Purchase("subscription_yearly")));
        assertTrue(AppPreferences.getInstance(app).isFreeApp());
    }
}
