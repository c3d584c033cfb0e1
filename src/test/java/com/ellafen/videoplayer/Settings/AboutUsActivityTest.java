package com.ellafen.videoplayer.Settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ellafen.videoplayer.StartIntro.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void versionUpdateCheckPrivacyAndRate() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("Version 1.0", activity.versionText.getText().toString());

        // offline the remote-config fetch fails at once
        activity.checkUpdateLayout.performClick();
        assertEquals("Could not check for update", ShadowToast.getTextOfLatestToast());

        activity.privacyLayout.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.rateLayout.performClick();
        assertEquals("market://details?id=com.ellafen.videoplayer", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
