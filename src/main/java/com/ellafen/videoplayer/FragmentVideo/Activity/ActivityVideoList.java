/*
 * Shows the videos of one folder, passed in as the "FolderPath" and "FolderName" extras, in a grid
 * or a list that the user can sort, refresh and open. onCreate requests ads and then calls
 * loadVideos, which reads the folder on a background thread and hands off to refreshVideoList;
 * that method sorts the shared videos list by the stored preferences and rebuilds the adapter. The
 * refresh, sort and view-mode actions all go back through one of these two methods. A click opens
 * the player, or the full-screen native ad screen first when an ad is stored, or sends the video
 * to the running background service instead.
 */
package com.ellafen.videoplayer.FragmentVideo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.NativeAdLoader;
import app.video.tab.VideoAdapter;
import app.video.main.Refreshable;
import app.video.main.VideoItemListener;
import listeners.BackClickListener;
import listeners.RefreshClickListener;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.prefs.AppPreferences;
import app.prefs.SortOrder;
import app.ui.BaseActivity;
import app.ui.PlayerSettings;
import app.ui.ThemeData;

import com.ellafen.videoplayer.ADS.FullScreenNativeAdDirect;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import adsinternal.AdapterCreator;
import adsinternal.AdRequestBuilderData;
import adsinternal.AdRequestData;
import adsinternal.AdLoaderBinder;
import adsinternal.ClientFactory;
import adsinternal.AdLoaderBuilderTask;
import adsinternal.AdListenerWrapper;
import adsinternal.NativeAdLoadedListenerWrapper;
import adsinternal.ClientRegistry;
import adsinternal.AdRequestParcelFactory;
import adsinternal.NativeAdOptionsParcel;

import dialogs.SortDialog;
import dialogs.VideoBottomSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import adlog.AdLog;

import com.google.android.gms.common.internal.Preconditions;

public class ActivityVideoList extends BaseActivity implements VideoItemListener, Refreshable, View.OnClickListener {


    public Activity activity;
    public ThemeData theme;
    public String folderPath;
    public String folderName;
    public TextView folderNameText;
    /**
     * 0 means a two-column grid and 1 means a single-column list; refreshVideoList reads this
     * value and onClick toggles it.
     */
    public int viewMode = 0;
    public VideoAdapter videoAdapter;
    public ImageView backButton;
    public EmptyRecyclerView videoRecycler;
    public ImageView sortButton;
    public ImageView viewModeButton;
    public ImageView refreshButton;
    public ImageView backgroundView;
    public LinearLayout mainLayout;
    public VideoBottomSheet itemMenu;
    /**
     * Static, so the player intent built on each click stays reachable after this method returns,
     * even when the ad screen is opened in its place.
     */
    public static Intent playerIntent;

    /**
     * loadVideos replaces this list with a new one from MediaUtils, so adapters built earlier keep
     * the old reference until refreshVideoList creates a new one.
     */
    public ArrayList<PlayerSettings> videos = new ArrayList<>();
    public Dialog loadingDialog;
    public String logTag = "Video Compare";
    public BackgroundService backgroundService;
    /**
     * Set only by refresh(). onBackPressed returns RESULT_OK only when it is true.
     */
    public boolean resultChanged = false; // Flag to track if a change occurred
    /**
     * Becomes true when a native ad arrives and false on onAdFailedToLoad. Together with
     * AppPaths.nativeAd it decides whether a click shows the ad screen first.
     */
    public boolean adLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener(this));
        folderNameText = findViewById(R.id.tvFolderName);
        sortButton = findViewById(R.id.ivItemSortingBtn);
        sortButton.setOnClickListener(this);
        viewModeButton = findViewById(R.id.ivItemViewModuleBtn);
        viewModeButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.ivRefresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        videoRecycler = findViewById(R.id.rcvVideos);
        backgroundView = findViewById(R.id.ivBackground);
        mainLayout = findViewById(R.id.llMainLayout);
        activity = this;
        // The ad requests run before the folder extra is checked, so they are also made when the
        // activity finishes at once for a missing path.
        loadNativeAd();

        // Fills the small native slot in the layout. Both callbacks are empty, so a failure here
        // changes nothing else on screen.
        new NativeAdLoader().load(
                this,
                findViewById(R.id.nativeAdView),
                getResources().getString(R.string.admobSmallNative),
                new NativeAdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailed(String error) {
                    }
                }
        );





        folderNameText.setSelected(true);


        // Fixes the main layout's height to the screen height instead of letting it wrap its
        // content.
        mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));

        loadingDialog = MediaUtils.createProgressDialog(activity);

        // A missing extra becomes "", so both the absent and the empty case reach the finish()
        // branch below.
        folderPath = getIntent().hasExtra("FolderPath")?getIntent().getStringExtra("FolderPath"):"";

        if (folderPath == null || folderPath.isEmpty()){
            Toast.makeText(activity, "Failed to get Videos", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        folderName = getIntent().hasExtra("FolderName")?getIntent().getStringExtra("FolderName"):"Video Folder";
        // Only an exact, case-insensitive match of the root path is shown as "Internal Memory";
        // any other path shows the passed name, or "Video Folder" when none was passed.
        folderNameText.setText((folderPath.equalsIgnoreCase("/storage/emulated/0/"))?"Internal Memory":folderName);
        loadVideos(AppPreferences.getInstance(activity).getSortVideoBy(), AppPreferences.getInstance(activity).getSortingOrder());
    }
    /**
     * Skipped for the free-app flag. A loaded ad is stored in AppPaths.nativeAd for the ad
     * screen.
     */
    public void loadNativeAd() {
        if (AppPreferences.getInstance(this.activity).isFreeApp()) {
            return;
        }


        // The loader is assembled step by step through the internal builder binder: native
        // listener, then options, then ad listener, then build and request. A RemoteException in
        // one of the setup steps is only logged, and the later steps still run.
        Activity context = this.activity;
        String adUnitId = getResources().getString(R.string.admobNative2);
        Preconditions.checkNotNull(context, "context cannot be null");
        ClientFactory clientFactory = ClientRegistry.instance.clientFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        Objects.requireNonNull(clientFactory);
        AdLoaderBinder loaderInternal = (AdLoaderBinder) new AdLoaderBuilderTask(clientFactory, context, adUnitId, adapterCreator).execute(context, false);



        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                adLoaded = true;
                // destroy() is called on any earlier stored ad before the new one replaces it, so the
                // field holds only one.
                if (AppPaths.nativeAd!=null){
                    AppPaths.nativeAd.destroy();
                    AppPaths.nativeAd = null;
                }
                AppPaths.nativeAd=nativeAd;
            }


        };

        try {
            // The wrapper adapts the SDK listener to the binder interface that the builder
            // expects.
            loaderInternal.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(adLoadedListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }


        // Default video options, with no fields changed, are attached to the native ad options.
        VideoOptions mediaOptions = new VideoOptions.Builder().build();


        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.videoOptions = mediaOptions;
        NativeAdOptions adOptions = optionsBuilder.build();
        try {
            loaderInternal.withNativeAdOptions(new NativeAdOptionsParcel(adOptions));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }
        AdListener adListener = new AdListener(){

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the flag keeps onItemClick from showing a stored ad from an earlier
                // load after a later request has failed.
                adLoaded=false;
            }
        };


        try {
            loaderInternal.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            // Without a built loader no request can be sent, so this failure returns where the
            // earlier ones go on.
            adLoader = new AdLoader(context, loaderInternal.build());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
            return;
        }
        AdRequestBuilderData requestBuilder = new AdRequestBuilderData();
        // Adds a fixed entry to the request's test-device list before the request is built.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestData request = new AdRequestData(requestBuilder);
        try {
            adLoader.loader.loadAd(AdRequestParcelFactory.create(adLoader.context, request));
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }

    }



    @Override
    public void onThemeLoaded(ThemeData themeData) {
        theme=themeData;
        // Every icon gets the same tint, and the folder title takes the theme's on-surface colour;
        // both strings go through Color.parseColor.
        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, themeData.themeImage));
        backButton.setColorFilter(Color.parseColor(themeData.iconTint));
        folderNameText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        sortButton.setColorFilter(Color.parseColor(themeData.iconTint));
        viewModeButton.setColorFilter(Color.parseColor(themeData.iconTint));
        refreshButton.setColorFilter(Color.parseColor(themeData.iconTint));
    }

    @Override
    public void onItemClick(ArrayList<PlayerSettings> videoList, PlayerSettings video, int position) {
        // If the background service is running, the clicked video is sent to it with
        // currentPosition 0 and the method returns, so neither the player nor the ad screen opens.
        backgroundService = BackgroundService.getInstance(activity);

        if (MediaUtils.isServiceRunning(activity,backgroundService.getClass())){
            // onDestroy() is called directly on the instance before startService delivers the new
            // video.
            backgroundService.onDestroy();
            Intent serviceIntent = new Intent(activity, backgroundService.getClass());
            Bundle videoBundle = new Bundle();
            videoBundle.putSerializable("videoModel", video);
            serviceIntent.putExtra("Bundle", videoBundle);
            serviceIntent.putExtra("currentPosition", 0);

            activity.startService(serviceIntent);

            return;
        }


        // The player gets the whole clicked list and the position, so it can move through the
        // folder's other videos.
        playerIntent = new Intent(activity, ActivityVideoPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", videoList);
        playerIntent.putExtra("Bundle", bundle);
        playerIntent.putExtra("position", position);


        try{
            // Both a stored ad and a true adLoaded flag are needed. The ad screen is opened with
            // request code 9999, which onActivityResult does not handle, while only the direct
            // player launch uses 1001.
            if (AppPaths.nativeAd!=null && adLoaded){
                Intent intent = new Intent(activity,FullScreenNativeAdDirect.class);
                intent.putExtra("Intent1", true);
                startActivityForResult(intent,9999);
                overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
            }
            else
                startActivityForResult(playerIntent, 1001);
        }catch(Exception e){
            Toast.makeText(activity, "Something wrong!!!Try Again", Toast.LENGTH_SHORT).show();
            Log.e("EXEXEX", "onVideoItemClickListner: " + e.toString());

        }
    }

    /**
     * The sortBy and sortOrder arguments only go to the folder query; the sort itself is done
     * again in refreshVideoList with the values read from preferences.
     */
    public void loadVideos(String sortBy, String sortOrder) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The check keeps a second show() off the dialog when refresh() has already shown
                // it.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The list is emptied on the UI thread before the background read, so the current
                // adapter shows nothing while loading.
                videos.clear();
                if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    // If the query throws, the exception is dropped and videos stays the empty
                    // list from onPreExecute, so an empty folder view is shown.
                    videos = MediaUtils.getVideosInFolder(activity,folderPath,sortBy, sortOrder);
                }catch (Exception e){}
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the UI thread, where the recycler view and the dialog may be touched.
                refreshVideoList();
            }
        }.execute();
    }

    /**
     * Reads the sort field and order from preferences on every call, so a SortDialog change takes
     * effect without reloading the folder.
     */
    public final void refreshVideoList() {
        String sortBy = AppPreferences.getInstance(activity).getSortVideoBy();
        String sortOrder = AppPreferences.getInstance(activity).getSortingOrder();

        // Size, date and duration compare as numbers, the name as a string. If sortBy matches no
        // case, every pair compares "0" to "0", and the stable sort keeps the loaded order.
        Collections.sort(videos, new Comparator<PlayerSettings>() {
            @Override
            public int compare(PlayerSettings p1, PlayerSettings p2) {
                String name1 = "0",name2 = "0";
                switch (sortBy) {
                    case MediaStore.Video.Media.DISPLAY_NAME:
                        // Names are lower-cased so that case does not affect the order, e.g.
                        // "b.mp4" sorts after "A.mp4".
                        name1 = p1.displayName.toLowerCase();
                        name2 = p2.displayName.toLowerCase();
                        break;
                    case MediaStore.Video.Media.SIZE:
                        Log.e(logTag, "Size    : " + p1.size + " Second : " + p2.size);
                        // size must hold a number that Long.parseLong accepts, or the sort
                        // throws NumberFormatException.
                        return Long.compare(Long.parseLong(p1.size), Long.parseLong(p2.size));
                    case MediaStore.Video.Media.DATE_ADDED:
                        // The DATE_ADDED choice compares the dateModified field, which also has to
                        // parse as a long.
                        return Long.compare(Long.parseLong(p1.dateModified), Long.parseLong(p2.dateModified));
                    case MediaStore.Video.Media.DURATION:
                        Log.e(logTag, "DURATION    : " + p1.duration + " Second : " + p2.duration);
                        // duration must parse as a long, as with size above.
                        return Long.compare(Long.parseLong(p1.duration), Long.parseLong(p2.duration));
                }
                return name1.compareTo(name2);
            }
        });

        // The sort always runs ascending; a DESC order is made by reversing the sorted list, e.g.
        // sizes 3, 1, 2 become 1, 2, 3 and then 3, 2, 1.
        if (sortOrder.equals(String.valueOf(SortOrder.DESC))) {
            Collections.reverse(videos);
        }

        videoRecycler.removeAllViews();
        // A new adapter is built on every call, so a change to viewMode or to the list is picked
        // up from the current field values.
        videoAdapter = new VideoAdapter(activity, videos, viewMode, ActivityVideoList.this);
        // viewMode 0 gives two columns and 1 gives one column, both scrolling vertically.
        videoRecycler.setLayoutManager(new GridLayoutManager(activity, (viewMode == 0) ? 2 : 1, GridLayoutManager.VERTICAL, false));
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.theme = AppPaths.loadCurrentTheme(activity);
        videoAdapter.notifyDataSetChanged();
        // Ends the loading dialog shown by loadVideos or refresh, on every path through this
        // method.
        loadingDialog.dismiss();
    }

    @Override
    public void refresh() {
        resultChanged = true; // Set the flag to true when a change occurs
        if (loadingDialog != null) loadingDialog.show();

        // Handler() takes the looper of the calling thread, and the reload starts 1000 ms later,
        // while the dialog stays up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideos(AppPreferences.getInstance(activity).getSortVideoBy(), AppPreferences.getInstance(activity).getSortingOrder());
            }
        }, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the directly launched player (1001) redraws the list and asks for
        // a new native ad for the next click.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            videoAdapter.notifyDataSetChanged();
            loadNativeAd();
        }

    }


    @Override
    public void onItemLongClick(ArrayList<PlayerSettings> videoList, PlayerSettings video, int position) {


        // The sheet gets this activity as its Refreshable, so actions taken in it can call
        // refresh() and reload the folder.
        itemMenu = new VideoBottomSheet(activity, theme, video, R.style.AppBottomSheetDialogTheme,this);
        itemMenu.show();
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {

            setResult(RESULT_OK);
        }
        // Call finish() to close the activity
        finish();
    }
    /**
     * The sort button opens SortDialog, and applying a sort only re-sorts the loaded list. The
     * view button toggles viewMode, swaps its icon and rebuilds the adapter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivItemSortingBtn:
                new SortDialog(activity,theme,new SortDialog.SortListener() {
                    @Override
                    public void onSortApplied() {
                        refreshVideoList();
                    }

                    @Override
                    public void onSortCancelled() {

                    }
                }).show();
                break;
            case R.id.ivItemViewModuleBtn:
                if (viewMode==0) {
                    viewMode = 1;
                    viewModeButton.setImageResource(R.drawable.ic_view_list);
                }
                else {
                    viewMode = 0;
                    viewModeButton.setImageResource(R.drawable.ic_view_module);
                }
                refreshVideoList();
                break;
        }
    }
}
