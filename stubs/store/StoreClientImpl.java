// Stand-in for the Play Billing client implementation, built as AppController builds it.
package store;

import android.content.Context;

import r2.c_2;

public class StoreClientImpl extends c_2 {
    public StoreClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.d = context.getApplicationContext();
        this.purchasesListener = listener;
    }
}
