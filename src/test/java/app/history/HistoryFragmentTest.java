/*
 * Drives the browser's history screen under Robolectric. Pages loaded in BrowserActivity's web
 * view are recorded, and the History fragment opened from the toolbar button lists them newest
 * first without duplicates. Search, delete, open and clear then act on that list, on the adapter
 * and on the fragment's store. After each click the test idles the main looper, so that posted
 * fragment transactions and callbacks have run before it asserts.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.FragmentBrowser.BrowserActivityTest;
import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Reduces entries to their links, so whole lists can be compared by URL alone.
     */
    static List<String> links(List<HistoryEntry> entries) {
        List<String> list = new ArrayList<>();
        for (HistoryEntry e : entries) list.add(e.link);
        return list;
    }

    /**
     * The fragment transaction started by the click is only committed once the main looper is
     * idled; after that the fragment can be found by its "History" tag.
     */
    static HistoryFragment showHistory(BrowserActivity activity) {
        activity.findViewById(R.id.btnBrowserHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (HistoryFragment) activity.getFragmentManager().findFragmentByTag("History");
    }

    @Test
    public void listsSearchesOpensDeletesAndClearsVisitedPages() throws InterruptedException {
        BrowserActivity activity = BrowserActivityTest.open("example.com");
        WebView webView = activity.browserFragment.webView;
        // a page is recorded when it has finished loading; a page seen again moves to the top
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        for (String url : new String[]{"http://a.com/cats", "http://b.com/dogs", "http://c.com/cat-food", "http://a.com/cats"}) {
            webView.loadUrl(url);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2); // visits are ordered by their time in ms
        }
        HistoryFragment history = showHistory(activity);
        // a.com/cats was visited both first and last, so it appears once, at the top; b.com/dogs
        // is now the oldest visit and comes last.
        assertEquals(List.of("http://a.com/cats", "http://c.com/cat-food", "http://b.com/dogs"), links(history.entries));

        shadowOf(activity).setCurrentFocus(history.searchText); // search runs from the focused box
        history.searchText.setText("cat");
        history.searchIcon.performClick();
        // "cat" matches cats and cat-food but not dogs, and the adapter shows exactly the filtered
        // entries.
        assertEquals(List.of("http://a.com/cats", "http://c.com/cat-food"), links(history.entries));
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());

        // Position 1 of the filtered list is c.com/cat-food, and the store no longer holds it
        // afterwards, so removal reaches storage and not just the view.
        history.removeItem(1);
        assertEquals(List.of("http://a.com/cats", "http://b.com/dogs"), links(history.store.getVisitedPages()));

        // Opening an entry pops the History fragment and loads its link in the browser's web view.
        history.openItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("History"));
        assertEquals("http://a.com/cats", shadowOf(webView).getLastLoadedUrl());

        history = showHistory(activity);
        // Clear empties both the store and the adapter.
        history.clearButton.performClick();
        assertTrue(history.store.getVisitedPages().isEmpty());
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapsOnARowBeingRemovedAreIgnored() {
        HistoryFragment history = showHistory(BrowserActivityTest.open("example.com"));
        // a row already being removed has no position
        HistoryAdapter.HistoryViewHolder gone = history.adapter.new HistoryViewHolder(
                LayoutInflater.from(history.getActivity()).inflate(R.layout.item_history_browser, null));
        // This holder was inflated outside any RecyclerView, so clicks on its delete button and on
        // its row must do nothing, and the fragment stays added.
        gone.deleteButton.performClick();
        gone.itemView.performClick();
        assertTrue(history.isAdded());
    }
}
