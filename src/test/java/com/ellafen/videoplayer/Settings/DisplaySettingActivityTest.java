/*
 * Checks that the display settings screen shows the section chosen by its num extra and that each
 * switch writes only its own preference key. Running with a plain Application keeps the app's own
 * Application setup out of the test.
 */
package com.ellafen.videoplayer.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplaySettingActivityTest {

    @Test
    public void eachSwitchIsSavedUnderItsOwnKey() {
        // num 3 selects the browser section; the settings list opens the playback section with 2.
        Intent browser = new Intent(RuntimeEnvironment.getApplication(), DisplaySettingActivity.class).putExtra("num", 3);
        DisplaySettingActivity activity = Robolectric.buildActivity(DisplaySettingActivity.class, browser).setup().get();
        AppPreferences prefs = AppPreferences.getInstance(activity);
        assertEquals("Browser", activity.settingsTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.browserLayout.getVisibility());
        assertEquals(View.GONE, activity.playbackLayout.getVisibility());

        activity.browserHistorySwitch.setChecked(false);
        assertFalse(prefs.getBoolean("BROWSER_HISTORY", true));
        assertTrue(activity.continuesPlaySwitch.isChecked());
        // Turning off browser history must leave CONTINUES_PLAY at its default true, so the two
        // switches cannot share a key.
        assertTrue(prefs.getBoolean("CONTINUES_PLAY", true));

        // the history switch is stored inverted: checked hides the history
        activity.historySwitch.setChecked(true);
        assertFalse(prefs.isShowingVideoHistory());
        activity.continuesPlaySwitch.setChecked(false);
        assertFalse(prefs.getBoolean("CONTINUES_PLAY", true));
    }
}
