/*
 * Watches pages loaded in a WebView for the downloads screen. It blanks ad-like requests, shows
 * and hides the screen's progress dialog around page loads, and scans each loaded resource for
 * video links. All dialog and view work is queued on the main looper through new Handlers.
 * Scanning runs through a VideoLinkFinder subclass whose callbacks add found links to the screen's
 * link verifier, update the found label and start a download recorder. Pages whose host contains
 * youtube.com are not scanned; a notice is shown for them instead.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.FragmentSetting.AddDownloads;
import com.ellafen.videoplayer.R;

import app.files.FileHelper;
import app.finder.VideoLinkFinder;
import app.recorder.DownloadRecorder;
import app.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public class AdBlockWebViewClient extends WebViewClient {
    /**
     * Owning screen, whose activity, progress dialog, socket factory, tag and link verifier are
     * read by the callbacks here.
     */
    public final AddDownloads downloads;
    // "ad", "banner" or "pop" at the start of a word of the URL, so "ads.js" or "popup" but not
    // "download" or "header".
    public static final Pattern AD_PATTERN = Pattern.compile("(^|[^A-Za-z])(ad|banner|pop)");
    // The page the YouTube notice was last shown for.
    public String noticePage;

    public AdBlockWebViewClient(AddDownloads addDownloads) {
        this.downloads = addDownloads;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The dismiss is queued, so it runs on the main thread after this callback returns; it
        // pairs with the show queued in onPageStarted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                downloads.progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap bitmap) {
        // The show is queued before super runs, but it executes only when the main looper next
        // takes a message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdBlockWebViewClient.this.downloads.progressDialog.show();
            }
        });
        super.onPageStarted(webView, url, bitmap);
    }

    // Returns an empty response for ad-like URLs when ad blocking is enabled.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Activity activity = this.downloads.activity;
        // Blocking is on unless the preference is explicitly false.
        if (activity != null && activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.downloads.getString(R.string.adBlockON), true) && AD_PATTERN.matcher(url).find()) {
            Log.i("jdoeTest", "Ads detected: " + url);
            // A null MIME type, encoding and data give the WebView an empty body in place of the
            // blocked request.
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Unlike the other overload, this one reads preferences through the application instance
        // rather than the screen's activity. Only lowercase ad words match, because the pattern is
        // case-sensitive.
        if (AppController.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.downloads.getString(R.string.adBlockON), true) && AD_PATTERN.matcher(webResourceRequest.getUrl().toString()).find()) {
            Log.i("jdoeTest", StringUtils.newBuilder("Ads detected: ").append(webResourceRequest.getUrl().toString()).toString());
            return new WebResourceResponse(null, null, null);
        }
        // Returning null lets the WebView load the request itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onLoadResource(WebView webView, String resourceUrl) {
        // The URL and title come from the WebView's current page, not from the loaded resource, so
        // every resource of a page is reported with the same page URL and title.
        final String url = webView.getUrl();
        final String title = webView.getTitle();
        try {
            // Hosts such as m.youtube.com also contain this text, so they take the notice path.
            if (!new URL(url).getHost().contains("youtube.com")) {
                new VideoLinkFinder(this.downloads.activity, resourceUrl, url, title) {
                    @Override
                    public void onComplete(boolean finished) {
                        // This sets the process-wide default factory for every later
                        // HttpsURLConnection, whether or not the search finished.
                        HttpsURLConnection.setDefaultSSLSocketFactory(AdBlockWebViewClient.this.downloads.sslSocketFactory);
                        if (finished) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AdBlockWebViewClient.this.downloads.progressDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final String message) {
                        Log.e(AdBlockWebViewClient.this.downloads.tag, "onFoundError: " + message);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AdBlockWebViewClient.this.downloads.progressDialog.dismiss();
                                Log.e(AdBlockWebViewClient.this.downloads.tag, StringUtils.newBuilder("Link Error : ").append(message).toString());
                            }
                        });
                    }

                    @Override
                    public void onFound(final String size, final String type, final String link, final String pageUrl, final String name, final boolean chunked, final String website) {
                        // The test is on the whole page URL, so a page whose path or query
                        // mentions youtube is dropped even though its host passed the earlier
                        // check.
                        if (pageUrl.contains("youtube")) {
                            return;
                        }
                        AdBlockWebViewClient.this.downloads.linkVerifier.add(size, type, link, pageUrl, name, chunked, website);
                        // Both runnables go into the main queue in posting order, so the label
                        // changes before the recorder starts.
                        new Handler(Looper.getMainLooper()).post(new VideoFoundNotifier(AdBlockWebViewClient.this.downloads));
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Records the link's details, then starts the recorder with the
                                // same activity and hides the dialog.
                                DownloadRecorder recorder = DownloadRecorder.getInstance(AdBlockWebViewClient.this.downloads.activity);
                                recorder.record(size, type, link, pageUrl, name, chunked, website);
                                recorder.start(AdBlockWebViewClient.this.downloads.activity);
                                AdBlockWebViewClient.this.downloads.progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AdBlockWebViewClient.this.downloads.progressDialog.show();
                            }
                        });
                        // This runs on the thread that calls onStart, while the dialog show only
                        // waits in the main queue.
                        FileHelper.prepare();
                    }
                }.start();
                return;
            }
            // The dialog appears once per page, not on each of its resource loads.
            if (url.equals(noticePage)) return;
            // Only one page is remembered, so switching between two YouTube pages shows the notice
            // on each switch, while visiting other sites in between leaves it unchanged.
            noticePage = url;
            new AlertDialog.Builder(this.downloads.activity).setMessage("This app does not support this site because of Youtube Policy").setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        } catch (MalformedURLException e) {
            // A page URL that cannot be parsed skips both scanning and the notice, and only hides
            // the dialog.
            this.downloads.progressDialog.dismiss();
        }
    }
}
