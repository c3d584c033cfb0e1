/*
 * Shows a subscription screen where the user picks a yearly or monthly plan, sees each plan's
 * price and starts the purchase. onCreate binds the views, marks the yearly plan as selected and
 * fills the two price labels from the product list held by AppController.billingManager. onClick
 * keeps selectedPlanId and the highlighted card in step. The continue button maps the selected id
 * to a product id, asks the billing client for a buy bundle and hands its BUY_INTENT to
 * ProxyBillingActivity. Every failure path ends in a log line or a silent break, never in a
 * message to the user.
 */
package com.ellafen.videoplayer.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProxyBillingActivity;
import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.StartIntro.WebActivity;

import java.util.ArrayList;
import java.util.List;

import r2.c_2;
import r2.k_2;

import app.ui.BaseActivity;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton, moreButton;

    public Activity activity;

    public ConstraintLayout yearlyLayout, monthlyLayout;

    /**
     * The plan ids are plain tags that are only compared with each other. selectedPlanId starts at
     * 100, so the yearly plan stays chosen until the monthly card is tapped, which matches the
     * default highlight set in onCreate.
     */
    public int yearlyPlanId=100, monthlyPlanId=101, selectedPlanId=100;

    public ImageView yearlySelectIcon, monthlySelectIcon;

    public TextView yearlyPriceText, monthlyPriceText;

    public TextView continueButton;

    /**
     * onCreate replaces this with the billing manager's own list, so the empty list here only
     * holds until then.
     */
    public List<k_2> productDetailsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        activity = PurchaseActivity.this;

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        moreButton = findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);

        yearlyPriceText = findViewById(R.id.tvPriceYear);
        yearlySelectIcon = findViewById(R.id.ivYearlySelect);
        yearlyLayout = findViewById(R.id.clYearly);
        yearlyLayout.setOnClickListener(this);

        monthlyPriceText = findViewById(R.id.tvPriceMonth);
        monthlySelectIcon = findViewById(R.id.ivMonthlySelect);
        monthlyLayout = findViewById(R.id.clMonthly);
        monthlyLayout.setOnClickListener(this);

        continueButton = findViewById(R.id.tvContinue);
        continueButton.setOnClickListener(this);

        //Todo :- Here load default value on (yearly) . If monthly then visibility are reverse but by default yearly visible.
        yearlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_selected));
        yearlySelectIcon.setVisibility(View.VISIBLE);
        monthlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_subscription_defalut));
        monthlySelectIcon.setVisibility(View.GONE);
        // Assigns the manager's list itself, not a copy. If the list is empty, the loop sets no
        // price and both labels keep their layout text.
        productDetailsList = AppController.billingManager.skuDetailsList;
        // Entries are matched on productId, and any other product is skipped. If two entries share
        // a product id, the later entry's price is the one that stays.
        for(k_2 details : productDetailsList) {
            if(details.b.optString("productId").equals("subscription_yearly")){
                yearlyPriceText.setText(details.b.optString("price"));
            } else if(details.b.optString("productId").equals("subscription_monthly"))
                monthlyPriceText.setText(details.b.optString("price"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:onBackPressed();
                break;

            case R.id.ivMore:
                // The menu has a single item with no id, so the listener below opens WebActivity
                // for any item tapped.
                PopupMenu popup = new PopupMenu(activity, moreButton);
                popup.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, "Privacy Policy");
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        startActivity(new Intent(activity, WebActivity.class));
                        return true;
                    }
                });
                break;

            // The yearly and monthly cases each set the id and swap the backgrounds and check
            // icons, so exactly one card looks selected. Keep both blocks in step with the
            // defaults in onCreate.
            case R.id.clYearly:
                selectedPlanId = yearlyPlanId;
                yearlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_selected));
                yearlySelectIcon.setVisibility(View.VISIBLE);
                monthlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_subscription_defalut));
                monthlySelectIcon.setVisibility(View.GONE);
                break;

            case R.id.clMonthly:
                selectedPlanId = monthlyPlanId;
                yearlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_subscription_defalut));
                yearlySelectIcon.setVisibility(View.GONE);
                monthlyLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_selected));
                monthlySelectIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.tvContinue:
                // Any selected id other than yearlyPlanId buys the monthly product.
                String item = selectedPlanId == yearlyPlanId ?
                        "subscription_yearly" :
                        "subscription_monthly";

                // Launch the subscription purchase flow through the billing client.
                c_2 billingClient = (c_2) AppController.billingManager.billingClient;
                // When a() returns false, the click ends here with no log.
                if (!billingClient.a()) {
                    break;
                }
                String error;
                // When g is false, no buy bundle is requested and the fixed message is logged
                // after the if/else.
                if (!billingClient.g) {
                    error = "Current client doesn't support subscriptions.";
                } else {
                    try {
                        s2.a_2.e("BillingClient", "Constructing buy intent for " + item + ", item type: subs");
                        Bundle buyIntentBundle;
                        // The two calls differ in their leading number (6 or 3), and only the
                        // first one passes extraParams. Both pass this app's package name, the
                        // chosen product id and the type "subs".
                        if (billingClient.i) {
                            Bundle extraParams = new Bundle();
                            extraParams.putString("libraryVersion", "1.0");
                            buyIntentBundle = billingClient.e.Q4(6, billingClient.d.getPackageName(), item, "subs", null, extraParams);
                        } else {
                            buyIntentBundle = billingClient.e.F4(3, billingClient.d.getPackageName(), item, "subs", null);
                        }
                        int responseCode = s2.a_2.c(buyIntentBundle, "BillingClient");
                        // Any nonzero code logs and ends the click before an activity is started.
                        if (responseCode != 0) {
                            s2.a_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            break;
                        }
                        Intent intent = new Intent(this, ProxyBillingActivity.class);
                        // The BUY_INTENT parcelable is copied from the returned bundle onto the
                        // new intent under the same key. The break that follows skips the error
                        // log below.
                        intent.putExtra("BUY_INTENT", (Parcelable) buyIntentBundle.getParcelable("BUY_INTENT"));
                        startActivity(intent);
                        break;
                    } catch (RemoteException e) {
                        error = "RemoteException while launching launching replace subscriptions flow: ; for sku: " + item
                                + "; try to reconnect";
                    }
                }
                // Reached only on the unsupported-client and RemoteException paths. A successful
                // launch and a nonzero response code both break out earlier.
                s2.a_2.f("BillingClient", error);
                break;
        }
    }
}
