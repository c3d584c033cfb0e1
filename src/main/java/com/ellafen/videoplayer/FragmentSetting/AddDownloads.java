/*
 * Lets the user type a link and, on the download button, loads it in a new TouchableWebView whose
 * page events go to an AdBlockWebViewClient built with this activity. At most one such web view is
 * held at a time, because each press destroys the previous one and onDestroy frees the last.
 * Leaving by the back arrow or the system back key returns RESULT_OK every time, and
 * DownloadsActivity uses that result to rebuild its list.
 */
package com.ellafen.videoplayer.FragmentSetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.AdBlockWebViewClient;
import app.mediautil.MediaUtils;
import app.ui.BaseActivity;
import app.ui.ThemeData;

import com.ellafen.videoplayer.FragmentBrowser.browsing_feature.TouchableWebView;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import verifier.LinkVerifier;

public class AddDownloads extends BaseActivity
  implements View.OnClickListener
  {
    public TextView downloadButtonText;
  public CardView downloadButton;
    public EditText linkInput;
    public TextView videoFoundText;
    public TextView addDownloadLinkText;
  public ProgressDialog progressDialog;
    public SSLSocketFactory sslSocketFactory;
    public LinkVerifier linkVerifier;
    public LinearLayout mainLayout;
  public Activity activity;
  public ImageView backButton;
  public ImageView backgroundImage;
    public String tag = "AddDownload";
    // The web view of the last press; a new press or leaving the screen destroys it.
    public WebView webView;


    @Override
    public void onThemeLoaded(ThemeData themeData) {
        // Color.parseColor throws IllegalArgumentException if iconTint is not a colour string it
        // accepts, such as "#RRGGBB"; the background image is looked up by the theme's name.
        backButton.setColorFilter(Color.parseColor(themeData.iconTint));
        backgroundImage.setBackground(MediaUtils.getDrawableByName(activity,themeData.themeImage));

    }

    @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // activity aliases this and is the Context passed to the dialog, verifier, toast and web views
    // below.
    this.activity = this;
    setContentView(R.layout.activity_add_downloads);
    this.backgroundImage = findViewById(R.id.ivBackground);
    this.backButton = findViewById(R.id.ivBack);
    this.backButton.setOnClickListener(this);
    this.addDownloadLinkText = findViewById(R.id.tvAddDownloadLink);
    this.mainLayout = findViewById(R.id.llMainLayout);
    this.linkInput = findViewById(R.id.etLink);
    this.downloadButtonText = findViewById(R.id.tvDownloadBtn);
    this.downloadButton = findViewById(R.id.cvBtnDownload);
    this.downloadButton.setOnClickListener(this);
    this.videoFoundText = findViewById(R.id.tvVideoFound);

    // These are ConstraintLayout params, so llMainLayout's parent must be a ConstraintLayout; the
    // width fills the parent and the height is fixed to what getScreenHeight returns.
    this.mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,getScreenHeight()));
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage("Verifying");
    sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    linkVerifier = new LinkVerifier(activity,new EmptyRecyclerView(activity)) {
      @Override
      public void onLinksVerified() {

      }
    };
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
        case R.id.cvBtnDownload:
            String link = this.linkInput.getText().toString();
            // Only an empty field is refused: "  " has length 2 and is loaded as typed, while ""
            // shows the toast; the text reaches loadUrl unchanged.
            if (link.length() > 0) {
            // load the link in an off-screen web view to look for videos
            if (webView != null) webView.destroy();
            webView = new TouchableWebView(this.activity);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are on so script-built pages can run, file URLs may not
            // read other origins, and scripts may open windows on their own.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Setting the client before loadUrl lets it see this first load as well.
            webView.setWebViewClient(new AdBlockWebViewClient(AddDownloads.this));
            webView.loadUrl(link);
            } else {
                Toast.makeText(this.activity, "Invalid Link", Toast.LENGTH_SHORT).show();
            }
            break;
      case R.id.ivBack:
          onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Frees the web view of the last press; if the screen closes before any press, webView is
    // still null and this is skipped.
    if (webView != null) webView.destroy();
  }

  @Override
  public void onBackPressed()
  {
    // RESULT_OK is set on every exit through here, whether or not a link was loaded, so the caller
    // reloads its list each time.
    setResult(Activity.RESULT_OK);
    finish();
  }
}
