/*
 * Checks the settings list: its rows open their pages, with the playback row passing num 2 to the
 * display settings screen, and the back button finishes with RESULT_OK for the caller. Runs with a
 * plain Application, so no app-wide setup is involved.
 */
package com.ellafen.videoplayer.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest {

    @Test
    public void rowsOpenTheirPagesAndBackReturnsOk() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.binding.playBackLayout.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplaySettingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("num", 0));
        activity.binding.aboutUsLayout.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.backButton.performClick();
        // The result is set before finishing, so a caller that started this screen for a result
        // sees OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
