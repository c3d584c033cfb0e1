package com.ellafen.videoplayer.FragmentBrowser.browsing_feature;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the in-app browser and of the link scanner.
 */
public class TouchableWebView extends WebView {
    public TouchableWebView(Context context) {
        super(context);
    }

    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
