/*
 * Shows a browser fragment and, after a one-second delay, inflates the layout and loads either the
 * address from the BrowseLink extra or a search for it. The fragment is kept under the tag "BM",
 * so a recreated activity reuses the existing one instead of adding a second. A back press first
 * closes the fragment tagged "updateSourcePage". Otherwise it goes to the listener held in the
 * AppController singleton, and the activity finishes only when neither exists. Helpers close the
 * Bookmarks, Downloads and History fragments by tag.
 */
package com.ellafen.videoplayer.FragmentBrowser;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.R;

import app.browser.BrowserFragment;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

@SuppressWarnings("deprecation")
public class BrowserActivity extends BaseActivity {
    /**
     * Start address. onCreate replaces it with the BrowseLink extra when that extra is present and
     * not empty.
     */
    public String homeUrl = "https://www.google.com";
    public BrowserFragment browserFragment;

    //for themes
    public ImageView backgroundView;
    public ThemeData theme = new ThemeData();

    public Activity activity;
    public LinearLayout mainLayout;

    /**
     * The listener is stored in the AppController singleton rather than in this activity, and
     * onBackPressed reads it from there. Passing null brings back the plain finish behaviour.
     */
    public void setBackPressListener(BackPressListener onBackPressListener) {
        AppController.getInstance().browserCallback = onBackPressListener;
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open update-source page is closed first, so the listener never
        // sees that press.
        Fragment scanFragment = getFragmentManager().findFragmentByTag("updateSourcePage");
        if (scanFragment != null) {
            getFragmentManager().beginTransaction().remove(scanFragment).commit();
        } else if (AppController.getInstance().browserCallback != null)
            AppController.getInstance().browserCallback.onBack();
        else
            finish();
    }

    public interface BackPressListener {
        void onBack();
    }

    @Override
    public void onThemeLoaded(ThemeData theme) {
        this.theme = theme;
        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
    }

    /**
     * Removes the fragment tagged Bookmarks if one is attached and does nothing otherwise. The
     * Downloads and History helpers below work the same way with their own tags.
     */
    public final void removeBookmarksFragment() {
        Fragment bookmarksFragment = getFragmentManager().findFragmentByTag("Bookmarks");
        if (bookmarksFragment != null) {
            getFragmentManager().beginTransaction().remove(bookmarksFragment).commit();
        }
    }

    public final void removeDownloadsFragment() {
        Fragment downloadsFragment = getFragmentManager().findFragmentByTag("Downloads");
        if (downloadsFragment != null) {
            getFragmentManager().beginTransaction().remove(downloadsFragment).commit();
        }
    }

    public final void removeHistoryFragment() {
        Fragment historyFragment = getFragmentManager().findFragmentByTag("History");
        if (historyFragment != null) {
            getFragmentManager().beginTransaction().remove(historyFragment).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("BrowseLink")) {
            homeUrl = getIntent().getStringExtra("BrowseLink");
            homeUrl = homeUrl.isEmpty() ? "https://www.google.com" : getIntent().getStringExtra("BrowseLink");
        }
        // Looks for a fragment restored from an earlier instance before creating one, so
        // recreation does not add a duplicate under "BM".
        browserFragment = (BrowserFragment) getFragmentManager().findFragmentByTag("BM");
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getFragmentManager().beginTransaction().add(browserFragment, "BM").commit();
        }
        // The layout is inflated only after this 1000 ms delay. Until then backgroundView,
        // mainLayout and activity are still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.activity_browser);
                activity = BrowserActivity.this;
                backgroundView = findViewById(R.id.ivBackground);
                mainLayout = findViewById(R.id.mainBrowserLayout);

                // Fixes the main layout to full width and to the height returned by
                // getScreenHeight.
                ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight());
                mainLayout.setLayoutParams(params);

                String searchUrl = "https://google.com/search?q=";
                // The EditText only holds homeUrl as text for the checks below and is never added
                // to the layout.
                EditText webUrl = new EditText(BrowserActivity.this);
                webUrl.setText(homeUrl);

                if (Patterns.WEB_URL.matcher(webUrl.getText().toString()).matches()) {
                    if(!webUrl.getText().toString().startsWith("http"))
                        browserFragment.loadUrl("http://" + webUrl.getText().toString());
                    else
                        browserFragment.loadUrl(webUrl.getText().toString());
                }else
                    browserFragment.loadUrl(searchUrl + webUrl.getText().toString());
            }
        }, 1000);
    }
}
