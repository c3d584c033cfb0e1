/*
 * Hosts BrowserFragment in a plain FragmentActivity and checks where it navigates. Searching from
 * the icon or from the keyboard's Go action starts BrowserActivity with the trimmed query in the
 * "BrowseLink" extra. The downloads and MP3 entries start DownloadsActivity and Mp4ToMp3Activity.
 */
package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.FragmentSetting.DownloadsActivity;
import com.ellafen.videoplayer.VideoToAudioConvert.Mp4ToMp3Activity;
import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    @Test
    public void searchBoxOpensTheBrowserAndDownloadsEntryOpensDownloads() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserFragment fragment = new BrowserFragment();
        // The fragment is added under the tag "fragmentBrowser", and commitNow makes its views
        // exist straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "fragmentBrowser").commitNow();
        // the main screen tints these as soon as the theme is loaded
        assertNotNull(fragment.headerIcon);
        assertNotNull(fragment.searchBox);

        // The trailing space is there to show that the query is trimmed to "cats" before it is
        // sent.
        fragment.searchInput.setText("cats ");
        fragment.searchIcon.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cats", intent.getStringExtra("BrowseLink"));
        // The Go action on the same text starts a second BrowserActivity with the same link.
        fragment.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("cats", shadowOf(host).getNextStartedActivity().getStringExtra("BrowseLink"));

        // The downloads and MP3 entries are found through the host by id, which shows they are
        // part of the fragment's attached view.
        host.findViewById(R.id.tvBrowserDownloads).performClick();
        assertEquals(DownloadsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tvBrowserMp3).performClick();
        assertEquals(Mp4ToMp3Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
