/*
 * Drives the theme preview screen with a two-theme list and checks what its single action button
 * does for a free and a premium theme. A premium page labels the button Premium and opens the
 * purchase screen while staying open. A free page saves the theme key in preferences, shows a
 * toast, returns RESULT_OK and finishes.
 */
package com.ellafen.videoplayer.ThemeAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ellafen.videoplayer.Purchase.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.prefs.AppPreferences;
import app.ui.ThemeData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectThemeActivityTest {

    @Test
    public void freeThemeIsAppliedAndPremiumThemeGoesToPurchase() {
        ArrayList<ThemeData> themes = new ArrayList<>();
        themes.add(theme("themeBlue", "theme_blue", false));
        themes.add(theme("themeGreen", "theme_green", true));
        // Position 1 opens the preview on the premium theme, so the first checks run against the
        // Premium branch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectThemeActivity.class)
                .putExtra("position", 1).putExtra("themeList", themes);
        SelectThemeActivity activity = Robolectric.buildActivity(SelectThemeActivity.class, intent).setup().get();

        assertEquals("Premium", activity.useButton.getText().toString());
        activity.useButton.performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sending the user to purchase must keep the preview alive so they can come back to it.
        assertFalse(activity.isFinishing());

        // Moving the pager back to the free theme has to relabel the same button, so the label
        // follows the current page.
        activity.viewPager.setCurrentItem(0);
        assertEquals("Use", activity.useButton.getText().toString());
        activity.useButton.performClick();
        assertEquals("themeBlue", AppPreferences.getInstance(activity).getString("DEFAULT_THEME"));
        assertEquals("Theme Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * The premium flag is stored in isDark; the assertions at position 1 expect a theme with it
     * set to be offered as Premium.
     */
    private static ThemeData theme(String key, String image, boolean premium) {
        ThemeData theme = new ThemeData();
        theme.themeKey = key;
        theme.themeImage = image;
        theme.isDark = premium;
        return theme;
    }
}
