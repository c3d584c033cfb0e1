/*
 * Checks the main screen: its four tab fragments and the buttons that switch between them, the
 * colours taken from the saved theme, and the rating dialog shown on back. Each test starts from a
 * main activity built in setUp with fake media, AsyncTasks run inline and themeRed saved as the
 * theme. After startup the first-launch preference is expected to be false.
 */
package com.ellafen.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.mediautil.FakeMediaProvider;
import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {
    private VideoMainActivity main;

    @Before
    public void setUp() {
        // Media queries made during startup are answered by this fake provider instead of a real
        // media store.
        FakeMediaProvider.install();
        // Running AsyncTasks inline means the loads started by the fragments finish before the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The theme key is saved before the activity is built, because the theme is loaded and
        // applied while it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Video Player", 0).edit()
                .putString("DEFAULT_THEME", "themeRed").commit();
        main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        // Work posted to the main looper during startup is run here, so the tests see fully built
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsSwitchByVisibilityWithTheirButtonSelected() {
        View[] containers = {main.videoFragmentContainer, main.audioFragmentContainer, main.browserFragmentContainer, main.settingFragmentContainer};
        View[] buttons = {main.videoButton, main.audioButton, main.browserButton, main.settingButton};
        assertSame(main.videoFragment, main.getSupportFragmentManager().findFragmentById(R.id.flFragmentVideo));
        assertSame(main.audioFragment, main.getSupportFragmentManager().findFragmentById(R.id.flFragmentAudio));
        assertSame(main.browserFragment, main.getSupportFragmentManager().findFragmentById(R.id.flFragmentBrowser));
        assertSame(main.settingFragment, main.getSupportFragmentManager().findFragmentById(R.id.flFragmentSetting));
        assertTrue(main.videoFragment.getView() != null && main.settingFragment.getView() != null);
        // The default passed in is true, so this only holds if startup wrote false to the
        // preference.
        assertEquals(false, AppPreferences.getInstance(main).getBoolean("IS_FIRST_TIME_LAUNCH", true));
        // The order visits every tab, comes back to one already seen and ends where it began.
        // After each click exactly one container is visible and only its button is selected.
        for (int shown : new int[]{0, 2, 3, 1, 2, 0}) {
            buttons[shown].performClick();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == shown ? View.VISIBLE : View.GONE, containers[i].getVisibility());
                assertEquals(i == shown, buttons[i].isSelected());
            }
        }
    }

    @Test
    public void loadedThemeColoursTheTabs() {
        assertEquals("themeRed", main.theme.themeKey);
        int accent = Color.parseColor(main.theme.accentColor), text = Color.parseColor(main.theme.onSurfaceColor);
        int surface = Color.parseColor(main.theme.iconTint);
        assertEquals(accent, main.videoFragment.tabLayout.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(text, main.audioFragment.tabLayout.getTabTextColors().getDefaultColor());
        assertEquals(text, main.browserFragment.searchInput.getCurrentTextColor());
        assertEquals(text, main.settingFragment.headerText.getCurrentTextColor());
        // Icons are tinted with a SRC_ATOP colour filter built from iconTint. Filters are compared
        // by value, so a filter with the same colour and mode counts as equal.
        assertEquals(new PorterDuffColorFilter(surface, PorterDuff.Mode.SRC_ATOP), main.videoIcon.getColorFilter());
        assertNotNull(main.backgroundImage.getBackground());
        main.audioButton.performClick();
        assertEquals(new PorterDuffColorFilter(surface, PorterDuff.Mode.SRC_ATOP), main.audioIcon.getColorFilter());
        // After the switch the video icon, now unselected, has gone back to a white filter while
        // the audio icon has the theme tint.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), main.videoIcon.getColorFilter());
    }

    @Test
    public void backShowsRatingFacesAndExitEndsOnTheThankYouScreen() {
        // Back does not leave the screen; it opens the rating dialog, which is then read from
        // ShadowDialog.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView face2 = dialog.findViewById(R.id.smile_2);
        dialog.findViewById(R.id.smile_3).performClick();
        assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        // Tapping the third face switches the second face to its pressed image, and the assertion
        // checks which resource the drawable was made from.
        assertEquals(R.drawable.g2_press, shadowOf(face2.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.smile_5).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The fifth face opens the store page for this app's own package through a market link.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        dialog.findViewById(R.id.exit).performClick();
        assertEquals(ThankyouActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exit opens the thank-you screen and also finishes main, so the app ends on that screen.
        assertTrue(main.isFinishing());
    }
}
