/*
 * Reads every row of VideoFavDatabase's VideoTable into PlayerSettings items, reverses their order
 * and shows them in a two-column grid through a VideoAdapter. A tap either hands the single video
 * to a running BackgroundService or opens ActivityVideoPlayer with the whole list under request
 * code 1001. A RESULT_OK back from the player runs loadFavourites again, which rebuilds the list
 * and swaps in a new adapter. onThemeLoaded tints the icons and passes the theme to the current
 * adapter, and toString dumps the list for the log.
 */
package com.ellafen.videoplayer.FragmentSetting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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

import app.database.VideoFavDatabase;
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
import java.util.Collections;

public class FavouriteActivity extends BaseActivity implements View.OnClickListener
{
  public VideoAdapter adapter;
  public Activity activity;
  public BackgroundService backgroundService;
  public ImageView backButton;
  public ImageView backgroundImage;
  public LinearLayout mainLayout;
  public EmptyRecyclerView recyclerView;
  public VideoFavDatabase dbHelper;
  public TextView emptyView;
  public String tag = "HistoryActivity";
  public TextView titleText;
  /**
   * Replaced, not cleared, by each loadFavourites call; toString reads it.
   */
  public ArrayList<PlayerSettings> videos = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favourite);
    this.backgroundImage = findViewById(R.id.ivBackground);
    this.backButton = findViewById(R.id.ivBack);
    backButton.setOnClickListener(this);
    this.titleText = findViewById(R.id.tvDownloads);
    this.recyclerView = findViewById(R.id.rcvHistory);
    // Arguments are 2 columns, vertical and no reversed layout.
    this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.VERTICAL, false));
    emptyView = findViewById(R.id.tvEmptyView);
    this.mainLayout = findViewById(R.id.llMainLayout);
    this.activity = this;
    mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));
    // The helper is opened once here and reused by every reload.
    dbHelper = new VideoFavDatabase(activity);
    loadFavourites();

  }

  public final void loadFavourites() {

    ArrayList<PlayerSettings> favourites = new ArrayList<>();
    // The raw query has no selection arguments, so it returns every row and column of VideoTable.
    // getColumnIndex gives -1 for a missing column, so the table must hold all eleven names read
    // below.
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from VideoTable", null);
    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped
    // and an empty list is shown.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      PlayerSettings item = new PlayerSettings();
      item.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
      item.setFolderName(cursor.getString(cursor.getColumnIndex("folderName")));
      // The thumbPath column fills path.
      item.setPath(cursor.getString(cursor.getColumnIndex("thumbPath")));
      item.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
      item.setSize(cursor.getString(cursor.getColumnIndex("size")));
      item.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
      item.setDateModified(cursor.getString(cursor.getColumnIndex("dateModification")));
      item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
      item.setVideoUri(cursor.getString(cursor.getColumnIndex("videoUri")));
      item.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
      // orientation is stored as text and parsed here; a null or non-numeric value throws
      // NumberFormatException and stops the load.
      item.orientation = Integer.parseInt(cursor.getString(cursor.getColumnIndex("orientation")));
      favourites.add(item);
      cursor.moveToNext();
    }
    cursor.close();
    // show the most recently added favourites first
    Collections.reverse(favourites);
    // The reversed list becomes videos, so rows read as A, B, C are shown as C, B, A.
    this.videos = favourites;
    // Logs at error level, using toString below, one line per field that toString joins for every
    // favourite.
    Log.e(tag, "setFav: "+toString());
    // A new adapter is built on each load, and setAdapter below replaces the previous one.
    this.adapter = new VideoAdapter(this.activity, videos, 0, new VideoItemListener()
    {
      @Override
      public void onItemClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {
          // If the background service is running, only the clicked video is sent to it, starting
          // at position 0. Otherwise the whole list opens in the player at position.
          backgroundService = BackgroundService.getInstance(FavouriteActivity.this.activity);
          // isServiceRunning is checked against the class of the object getInstance returned. When
          // it is running, onDestroy is called on that object before a new start request carries
          // the clicked video as videoModel.
          if (MediaUtils.isServiceRunning(activity, backgroundService.getClass())) {
            backgroundService.onDestroy();
          Intent intent = new Intent(FavouriteActivity.this.activity, backgroundService.getClass());
          Bundle bundle = new Bundle();
          bundle.putSerializable("videoModel", video);
          intent.putExtra("Bundle", bundle);
          intent.putExtra("currentPosition", 0);
          FavouriteActivity.this.activity.startService(intent);
        } else {
          Intent intent = new Intent(FavouriteActivity.this.activity, ActivityVideoPlayer.class);
          Bundle bundle = new Bundle();
          // Sends the adapter's list, so the position extra indexes that list.
          bundle.putSerializable("videos", videos);
          intent.putExtra("Bundle", bundle);
          intent.putExtra("position", position);
          try {
            // Request code 1001 is the one onActivityResult checks; any exception from starting
            // the player is logged, and the tap does nothing more.
            FavouriteActivity.this.startActivityForResult(intent, 1001);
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
  public void onThemeLoaded(ThemeData themeData) {
    // Needs adapter to exist for the setTheme call below, and loadFavourites in onCreate creates
    // it. parseColor throws IllegalArgumentException on a tint it cannot read.
    this.backButton.setColorFilter(Color.parseColor(themeData.iconTint));
    this.backgroundImage.setBackground(MediaUtils.getDrawableByName(this.activity,themeData.themeImage));
    // The rows take the theme's text colours (the shared tab adapter draws black without one).
    this.adapter.setTheme(themeData);
  }

  /**
   * Joins, for each video, videoId, videoUri, displayName, folderName, resolution, path, title and
   * videoUri again, each on its own line. An empty list gives an empty string.
   */
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    for(PlayerSettings video : videos)
        {
      stringBuilder.append("\n"+video.videoId);
      stringBuilder.append("\n"+video.videoUri);
      stringBuilder.append("\n"+video.displayName);
      stringBuilder.append("\n"+video.folderName);
      stringBuilder.append("\n"+video.resolution);
      stringBuilder.append("\n"+video.path);
      stringBuilder.append("\n"+video.title);
      stringBuilder.append("\n"+video.videoUri);
    }
    return stringBuilder.toString();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1001 matches the player launch in onItemClick. Only RESULT_OK reloads, so a player closed
    // with any other result keeps the current list.
    if (requestCode == 1001 && resultCode == RESULT_OK)
        loadFavourites();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The back arrow calls onBackPressed, as the system back key does.
      case R.id.ivBack: onBackPressed();
        break;
    }
  }


}
