/*
 * Loads the play history from HistoryDatabase.getHistory and shows it, in the order getHistory
 * returns, in a two-column grid through a VideoAdapter. Taps behave as in FavouriteActivity. If a
 * BackgroundService is running, it gets the single video; otherwise ActivityVideoPlayer opens with
 * the list under request code 1001. A RESULT_OK back from the player runs loadHistory again, which
 * builds a new adapter over a fresh read.
 */
package com.ellafen.videoplayer.FragmentSetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.HistoryDatabase;
import app.mediautil.MediaUtils;
import app.ui.BaseActivity;
import app.ui.PlayerSettings;
import app.ui.ThemeData;
import app.video.main.VideoItemListener;
import app.video.tab.VideoAdapter;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements View.OnClickListener
{
  public VideoAdapter adapter;
  public Activity activity;
  public BackgroundService backgroundService;
  public ImageView backButton;
  public ImageView backgroundImage;
  public HistoryDatabase dbHelper;
  public TextView emptyView;
  public LinearLayout mainLayout;
  public EmptyRecyclerView recyclerView;
  public String tag = "HistoryActivity";
  public TextView titleText;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    this.backgroundImage = findViewById(R.id.ivBackground);
    this.backButton = findViewById(R.id.ivBack);
    this.backButton.setOnClickListener(this);
    this.titleText = findViewById(R.id.tvDownloads);
    this.recyclerView = findViewById(R.id.rcvHistory);
    // 2 columns, vertical and no reversed layout, as in FavouriteActivity.
    this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.VERTICAL, false));
    emptyView = findViewById(R.id.tvEmptyView);
    this.mainLayout = findViewById(R.id.llMainLayout);
    this.activity = this;
    mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));
    // Opened once here and reused by every loadHistory call.
    dbHelper = new HistoryDatabase(activity);
    loadHistory();
  }

  @Override
  public void onThemeLoaded(ThemeData themeData) {
    // The setTheme call below needs adapter, so loadHistory must already have run, which onCreate
    // ensures. parseColor throws IllegalArgumentException on an unreadable tint.
    this.backButton.setColorFilter(Color.parseColor(themeData.iconTint));
    this.backgroundImage.setBackground(MediaUtils.getDrawableByName(this.activity,themeData.themeImage));
    // The rows take the theme's text colours (the shared tab adapter draws black without one).
    this.adapter.setTheme(themeData);
  }

  public final void loadHistory() {
    // The list is held only by the adapter; its size is logged at error level under tag.
    ArrayList<PlayerSettings> videos = dbHelper.getHistory();
    Log.e(this.tag, "setHistory: "+videos.size());
    // Each call makes a new adapter over the fresh list, and setAdapter below replaces the old
    // one.
    this.adapter = new VideoAdapter(this.activity, videos, 0, new VideoItemListener()
    {
      @Override
      public void onItemClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {
        // If the background service is running, the clicked video is sent to it at position 0.
        // Otherwise the full list opens in the player at position.
        backgroundService = BackgroundService.getInstance(HistoryActivity.this.activity);
        // When the service is running, onDestroy is called on the getInstance object, then a new
        // start request carries the clicked video as videoModel.
        if (MediaUtils.isServiceRunning(HistoryActivity.this.activity, backgroundService.getClass())) {
          backgroundService.onDestroy();
          Intent intent = new Intent(HistoryActivity.this.activity, backgroundService.getClass());
          Bundle bundle = new Bundle();
          bundle.putSerializable("videoModel", video);
          intent.putExtra("Bundle", bundle);
          intent.putExtra("currentPosition", 0);
          HistoryActivity.this.activity.startService(intent);
        } else {
          Intent intent = new Intent(HistoryActivity.this.activity, ActivityVideoPlayer.class);
          Bundle bundle = new Bundle();
          // The list passed in by the adapter is sent, so the position extra indexes that list.
          bundle.putSerializable("videos", videos);
          intent.putExtra("Bundle", bundle);
          intent.putExtra("position", position);
          try {
            // 1001 is the code onActivityResult checks; a failure to start the player is logged
            // and otherwise ignored.
            HistoryActivity.this.startActivityForResult(intent, 1001);
          } catch (Exception e) {
            Log.e("EXEXEX", "onVideoItemClickListner: " + e.toString());
          }
        }
      }

      @Override
      public void onItemLongClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {

      }
    });
    this.recyclerView.setAdapter(this.adapter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the player reloads; other results keep the current list and adapter.
    if (requestCode == 1001 && resultCode == RESULT_OK)
      loadHistory();
  }



  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The back arrow calls onBackPressed, as the system back key does.
      case R.id.ivBack : onBackPressed();
      break;
    }
  }


}
