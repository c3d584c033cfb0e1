/*
 * Opens the browser screen with various launch links and checks which URL its web view loads
 * first. It then walks Back through three stages. First Back closes the history overlay and hands
 * Back handling to the browser fragment again through the application's callback slot. Next it
 * goes back in the web view while that can, and finally it finishes the activity. Both tests build
 * the screen through open, which waits out the delayed setup on the main looper.
 */
package com.ellafen.videoplayer.FragmentBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    // The browser builds its layout and loads the first page one second after it starts.
    public static BrowserActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        // A null link leaves the extra out. This and an empty string both end on the Google home
        // page.
        if (link != null) intent.putExtra("BrowseLink", link);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // idleFor runs every task posted on the main looper up to one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void opensLinkSearchOrHomePage() {
        String[][] cases = {{"example.com/a", "http://example.com/a"}, {"https://b.org", "https://b.org"},
                {"cats", "https://google.com/search?q=cats"}, {"", "https://www.google.com"}, {null, "https://www.google.com"}};
        for (String[] c : cases)
            assertEquals(c[1], shadowOf(open(c[0]).browserFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void backClosesOverlayThenGoesBackThenFinishes() {
        BrowserActivity activity = open("example.com");
        WebView webView = activity.browserFragment.webView;
        activity.findViewById(R.id.btnBrowserHistory).performClick();
        // idle lets the fragment transaction commit before the History tag is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("History"));
        assertEquals(View.GONE, webView.getVisibility());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("History"));
        assertEquals(View.VISIBLE, webView.getVisibility());
        // the browser takes Back again once the overlay is gone
        assertSame(activity.browserFragment, AppController.getInstance().browserCallback);

        // The shadow decides canGoBack. Back calls goBack once while it is true, and finishes the
        // activity once it is false.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
