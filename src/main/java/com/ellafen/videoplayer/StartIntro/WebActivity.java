/*
 * Opens a WebView with JavaScript on and loads a fixed privacy-policy page in it. A WebViewClient
 * keeps http and https navigation inside the view, passes other schemes to outside apps through
 * ACTION_VIEW, and shows load errors as toasts. Back closes the activity without stepping back
 * through the page history.
 */
package com.ellafen.videoplayer.StartIntro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ellafen.videoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
    public WebView privacyPolicyView;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);

        privacyPolicyView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = privacyPolicyView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        privacyPolicyView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This shows the error description as a short toast.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load web URLs itself. For example, an https
                // link stays in this view, while a mailto: link falls through to the intent below.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Non-web links are handed to other apps; one that no app handles is dropped
                try {
                    WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                // True tells the WebView not to load the URL itself, whether or not an app
                // accepted it.
                return true;
            }
        });

        privacyPolicyView.getSettings().setJavaScriptEnabled(true);
        privacyPolicyView.loadUrl("https://privacy.example/");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
