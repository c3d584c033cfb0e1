// Stand-in for the Play Billing activity that runs a buy intent. The unpaid billing stand-in
// never hands it one, so it only closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
