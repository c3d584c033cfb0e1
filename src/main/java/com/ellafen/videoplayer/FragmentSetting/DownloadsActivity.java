/*
 * Shows the downloads list as a DownloadsFragment placed in fragmentView, with a back arrow and an
 * add button. The add button starts AddDownloads for result under request code 106. When that
 * screen returns RESULT_OK, showDownloadsFragment runs again to rebuild the list. Theme colours
 * and the background image are applied when the theme loads.
 */
package com.ellafen.videoplayer.FragmentSetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.mediautil.MediaUtils;
import app.settings.DownloadsFragment;
import app.ui.BaseActivity;
import app.ui.ThemeData;

import com.ellafen.videoplayer.R;

public class DownloadsActivity extends BaseActivity
  implements View.OnClickListener
{
    public Activity activity;
    public FrameLayout fragmentContainer;
    public DownloadsFragment downloadsFragment;
    public ImageView addDownloadButton,backButton,backgroundImage;
    public LinearLayout mainLayout;
    public ThemeData theme;
    public TextView titleText;
    /**
     * Must match the code checked in onActivityResult; since AddDownloads reports RESULT_OK on
     * every back exit, returning from it always refreshes.
     */
    public int addDownloadRequestCode = 106;

    @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
      this.activity = this;
      setContentView(R.layout.activity_downloads);
      this.backgroundImage = findViewById(R.id.ivBackground);
      this.backButton = findViewById(R.id.ivBack);
      this.titleText = findViewById(R.id.tvDownloads);
      this.addDownloadButton = findViewById(R.id.ivAddDownload);
      this.backButton.setOnClickListener(this);
      this.addDownloadButton.setOnClickListener(this);
      this.mainLayout = findViewById(R.id.llMainLayout);
      this.fragmentContainer = findViewById(R.id.fragmentView);
      this.mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));
  // One instance is made per activity, and every later showDownloadsFragment call reuses it.
  this.downloadsFragment = new DownloadsFragment();
  showDownloadsFragment();
  }

    @Override
    public void onThemeLoaded(ThemeData themeData) {
      this.theme = themeData;
      // Each parseColor call throws IllegalArgumentException if the theme string is not a colour
      // it accepts.
      this.titleText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
      this.backButton.setColorFilter(Color.parseColor(this.theme.iconTint));
      this.backgroundImage.setBackground(MediaUtils.getDrawableByName(this.activity,this.theme.themeImage));
      this.addDownloadButton.setColorFilter(Color.parseColor(this.theme.iconTint));
    }

    // replaces any previously added downloads fragment with a fresh one
    public final void showDownloadsFragment()
  {
  // The tag is the one the add below uses. On the first call nothing carries it, so only the add
  // runs. Later calls remove the held instance and then add that same instance back in a second
  // transaction, queued in that order.
  Fragment previous = getFragmentManager().findFragmentByTag("DownloadsActivity");
  if (previous != null)
    getFragmentManager().beginTransaction().remove(previous).commit();
  getFragmentManager().beginTransaction().add(this.fragmentContainer.getId(), this.downloadsFragment, "DownloadsActivity").commit();
  // commit() only schedules the transactions, so this flag is set before the queued add runs.
  this.downloadsFragment.selectionMode = false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == this.addDownloadRequestCode) && (resultCode == Activity.RESULT_OK))
      showDownloadsFragment();
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.ivAddDownload:
        startActivityForResult(new Intent(this.activity, AddDownloads.class), this.addDownloadRequestCode);
        break;
    case R.id.ivBack:
      onBackPressed();
    }
  }
}
