package app.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppPreferences;

import r2.k_2;

import store.StoreClient;

/**
 * Connects the billing client, then fetches the two subscriptions' details for the purchase
 * screen and the purchases already made. A purchase that reaches it sets "freeApp".
 */
public class BillingManager implements StoreClient.PurchasesUpdatedListener {
    public static final List<String> SUBSCRIPTIONS = Arrays.asList("subscription_yearly", "subscription_monthly");

    public Context context;
    public PurchaseListener listener;
    public StoreClient billingClient;
    public List<k_2> skuDetailsList = new ArrayList<>();

    /** Told of purchases; it has nothing to implement. */
    public interface PurchaseListener {
    }

    public void connect() {
        billingClient.startConnection(responseCode -> {
            if (responseCode == StoreClient.OK) {
                querySubscriptions();
            }
        });
    }

    public void querySubscriptions() {
        billingClient.querySkuDetailsAsync("subs", SUBSCRIPTIONS, (responseCode, details) -> {
            if (responseCode == StoreClient.OK && details != null) {
                skuDetailsList.clear();
                skuDetailsList.addAll(details);
            }
        });
        onPurchasesUpdated(StoreClient.OK, billingClient.queryPurchases("subs"));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<StoreClient.Purchase> purchases) {
        if (responseCode == StoreClient.OK && purchases != null && !purchases.isEmpty()) {
            AppPreferences.getInstance(context).putBoolean("freeApp", true);
        }
    }
}
