package app.browser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.FragmentBrowser.browsing_feature.TouchableWebView;
import com.ellafen.videoplayer.R;

import app.history.HistoryFragment;
import app.history.PlayerFragment;
import app.prefs.AppPreferences;
import app.settings.DownloadsFragment;

/**
 * Headless fragment (tag "BM") that owns the browser's web view, kept across recreation. It puts
 * the web view into the activity's layout, answers Back while the page shows, records visited
 * pages (unless the browser-history setting is off) and opens the History and Downloads views
 * over the page.
 */
@SuppressWarnings("deprecation")
public class BrowserFragment extends Fragment implements BrowserActivity.BackPressListener {
    public TouchableWebView webView;
    public PlayerFragment history;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void loadUrl(String url) {
        final BrowserActivity activity = (BrowserActivity) getActivity();
        if (webView == null) {
            history = new PlayerFragment(activity);
            webView = new TouchableWebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (AppPreferences.getInstance(view.getContext()).getBoolean("BROWSER_HISTORY", true))
                        history.addVisitedPage(view.getTitle() == null ? url : view.getTitle(), url);
                }
            });
        }
        ViewGroup container = activity.findViewById(R.id.webViewContainer);
        if (webView.getParent() != container) {
            if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
            container.addView(webView);
        }
        activity.findViewById(R.id.btnBrowserHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay(new HistoryFragment(), "History");
            }
        });
        activity.findViewById(R.id.btnBrowserDownloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay(new DownloadsFragment(), "Downloads");
            }
        });
        showBrowserView();
        webView.loadUrl(url);
    }

    // An overlay covers the page; the History view takes Back itself, Downloads leaves it here.
    public void showOverlay(Fragment overlay, String tag) {
        BrowserActivity activity = (BrowserActivity) getActivity();
        activity.removeHistoryFragment();
        activity.removeDownloadsFragment();
        activity.removeBookmarksFragment();
        webView.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().add(R.id.browserOverlay, overlay, tag).commit();
    }

    // Shows the page again after an overlay and takes Back again.
    public void showBrowserView() {
        webView.setVisibility(View.VISIBLE);
        ((BrowserActivity) getActivity()).setBackPressListener(this);
    }

    @Override
    public void onBack() {
        BrowserActivity activity = (BrowserActivity) getActivity();
        if (getFragmentManager().findFragmentByTag("Downloads") != null) {
            activity.removeDownloadsFragment();
            showBrowserView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    // The listener lives on the application; it must not outlive this browser (its History view
    // may hold it). A browser opened since keeps its own.
    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserActivity.BackPressListener callback = AppController.getInstance().browserCallback;
        if (callback == this || callback instanceof HistoryFragment && ((HistoryFragment) callback).context == getActivity())
            AppController.getInstance().browserCallback = null;
        if (webView != null) webView.destroy();
    }
}
