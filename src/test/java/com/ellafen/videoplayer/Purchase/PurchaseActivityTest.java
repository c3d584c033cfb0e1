/*
 * Checks the subscription screen with no prices loaded. Both plans show the fallback price text
 * and yearly starts selected. Tapping monthly moves the selection, and continue then neither opens
 * anything nor marks the app as free.
 */
package com.ellafen.videoplayer.Purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Test
    public void unpaidContinueStartsNoPurchase() {
        PurchaseActivity activity = Robolectric.setupActivity(PurchaseActivity.class);
        assertEquals("Price unavailable", activity.yearlyPriceText.getText().toString());
        assertEquals("Price unavailable", activity.monthlyPriceText.getText().toString());
        // Yearly is the preselected plan, so only its icon shows at first.
        assertEquals(View.VISIBLE, activity.yearlySelectIcon.getVisibility());

        activity.monthlyLayout.performClick();
        assertEquals(activity.monthlyPlanId, activity.selectedPlanId);
        assertEquals(View.GONE, activity.yearlySelectIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.monthlySelectIcon.getVisibility());

        activity.continueButton.performClick();
        // With no price loaded, continue starts no activity and leaves the free-app flag off.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance(activity).isFreeApp());
    }
}
