// Stand-in for the Play Billing client implementation as PurchaseActivity reaches into it:
// a() is isReady, d the application context, e the billing service, g "subscriptions supported",
// i "extra buy-intent parameters supported". Unpaid: the Play Store is never reached, so the
// client never becomes ready, finds no SKU details and no purchases.
package r2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

import store.StoreClient;

public class c_2 extends StoreClient {
    public Context d;
    public BillingService e;
    public boolean g;
    public boolean i;
    public PurchasesUpdatedListener purchasesListener;

    public boolean a() {
        return false;
    }

    @Override
    public boolean isReady() {
        return a();
    }

    @Override
    public void startConnection(StateListener listener) {
        listener.onBillingSetupFinished(BILLING_UNAVAILABLE);
    }

    @Override
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsListener listener) {
        listener.onSkuDetailsResponse(BILLING_UNAVAILABLE, null);
    }

    @Override
    public List<Purchase> queryPurchases(String skuType) {
        return Collections.emptyList();
    }

    /** The in-app billing service: Q4 asks for a buy intent with extra parameters, F4 without. */
    public interface BillingService {
        Bundle Q4(int apiVersion, String packageName, String sku, String type, String developerPayload,
                  Bundle extraParams) throws RemoteException;

        Bundle F4(int apiVersion, String packageName, String sku, String type, String developerPayload)
                throws RemoteException;
    }
}
