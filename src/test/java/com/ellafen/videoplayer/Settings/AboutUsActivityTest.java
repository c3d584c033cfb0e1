/*
 * Checks the About screen's rows: the version label, the update check failing without a network,
 * the privacy row opening the in-app web page, and the rate row opening the store listing by
 * package id. It also checks that sharing falls back to text alone.
 */
package com.ellafen.videoplayer.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.StartIntro.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.mediautil.FakeMediaProvider;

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
        // The market URI carries the app's own package name as its id.
        assertEquals("market://details?id=com.ellafen.videoplayer", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheTextWhenTheImageCannotBeStored() {
        FakeMediaProvider.install(); // its insert stores nothing
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        activity.findViewById(R.id.llShare).performClick();
        // Sharing goes through a chooser, so the real share intent is nested under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use best Video player"));
        // The fake insert stores nothing, so no image URI is attached and only the text goes out.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
