/*
 * Checks that the privacy screen opens its WebView on the policy page and that its WebViewClient
 * splits links by scheme. Web pages stay inside the WebView, while a mailto link is handed to the
 * system as an ACTION_VIEW intent.
 */
package com.ellafen.videoplayer.StartIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebActivityTest {

    @Test
    public void showsThePolicyAndHandsOtherLinksOn() {
        WebActivity activity = Robolectric.setupActivity(WebActivity.class);
        WebView web = activity.findViewById(R.id.wvPrivacyPolicy);
        // The URL is read back from the Robolectric shadow, so the assertion holds without any
        // network access.
        assertEquals("https://privacy.example/", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false leaves the navigation to the WebView itself, so an https page stays on
        // this screen.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://privacy.example/terms"));
        // Returning true means the client has taken the link over, and the intent it started is
        // checked next.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.org"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("mailto:privacy@example.org", sent.getDataString());
    }
}
