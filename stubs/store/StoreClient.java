// Stand-in for the Play Billing client (BillingClient) as AppController names it, with the
// listener and purchase types its callers use.
package store;

import java.util.List;

import r2.k_2;

public abstract class StoreClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public abstract boolean isReady();

    public abstract void startConnection(StateListener listener);

    public abstract void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsListener listener);

    public abstract List<Purchase> queryPurchases(String skuType);

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResponse(int responseCode, List<k_2> skuDetailsList);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    /**
     * This stub's Purchase holds only a SKU, while the library builds a Purchase from its JSON and
     * signature.
     */
    public static class Purchase {
        public final String sku;

        public Purchase(String sku) {
            this.sku = sku;
        }
    }
}
