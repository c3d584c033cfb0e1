/*
 * Shows the device's videos from MediaStore in a grid and reacts to taps on them. onViewCreated
 * starts loadVideos, whose background task keeps rows for existing files with a positive duration.
 * onPostExecute moves those rows into videos, and sortVideos orders them from the saved
 * preferences and installs a fresh VideoAdapter on that list. A row tap starts the background
 * service or the player, sometimes after a full-screen native ad that loadNativeAd keeps in the
 * shared AppPaths.nativeAd. The more button opens a bottom sheet, and refresh or a successful
 * player result reloads or rebinds the rows and notifies the parent Refreshable.
 */
package app.video.tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.ADS.FullScreenNativeAdDirect;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.VideoMainActivity;

import app.ads.NativeAdLoader;

import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;

import app.prefs.AppPreferences;
import app.prefs.SortOrder;

import app.ui.PlayerSettings;
import app.ui.ThemeData;

import app.video.main.Refreshable;
import app.video.main.VideoItemListener;

import dialogs.VideoBottomSheet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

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

import adlog.AdLog;

import com.google.android.gms.common.internal.Preconditions;

public class VideoTabFragment extends Fragment implements VideoItemListener, Refreshable {

    /**
     * Static, so the last play intent built by onItemClick outlives this fragment instance. The
     * ad-screen branch starts its activity without passing this intent along.
     */
    public static Intent playIntent;
    public VideoAdapter adapter;
    /**
     * The same list object the adapter reads. It is cleared and refilled only on the UI thread, in
     * onPostExecute.
     */
    public ArrayList<PlayerSettings> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public ThemeData theme;
    /**
     * loadVideos looks up each index by name, so the order here does not matter. A column the
     * provider lacks makes getColumnIndexOrThrow throw, and then no rows load.
     */
    public String columns[] = new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.RESOLUTION};
    public GridLayoutManager layoutManager;
    public String logTag = VideoTabFragment.class.getSimpleName();
    public Dialog loadingDialog;
    public BackgroundService backgroundService;
    public VideoBottomSheet bottomSheet;
    public Refreshable listener;

    public Context context;

    /**
     * Set by the ad callbacks in loadNativeAd. onItemClick shows the ad screen only when this and
     * AppPaths.nativeAd are both set.
     */
    public boolean adLoaded=false;


    /**
     * The framework recreates fragments through this constructor, which leaves context and
     * listener for onAttach to fill.
     */
    public VideoTabFragment() {
    }

    public VideoTabFragment(Context context, Refreshable listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new progress dialog is made on each attach, and loadVideos and sortVideos share it.
        this.loadingDialog = MediaUtils.createProgressDialog(context);
        // A fragment the framework recreated has no listener: its parent pager page is the one.
        if (listener == null) listener = (Refreshable) getParentFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tab_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rcvVideos);
        // The sort preferences are read here for the query order, and sortVideos reads them again
        // for the final order.
        loadVideos(AppPreferences.getInstance(context).getSortVideoBy(), AppPreferences.getInstance(context).getSortingOrder());
        loadNativeAd();

        // A second, small native ad is loaded straight into the layout's nativeAdView. Its
        // callbacks are empty, so its result does not touch adLoaded.
        NativeAdLoader adLoader = new NativeAdLoader();
        RelativeLayout nativeAdView = view.findViewById(R.id.nativeAdView);
        String adUnitId = getResources().getString(R.string.admobSmallNative);
        adLoader.load(getActivity(), nativeAdView, adUnitId, new NativeAdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(String error) {

            }
        });

    }

    /**
     * sortBy and sortHow only form the query's sort clause. sortVideos then decides the order
     * shown, from the current preferences.
     */
    public void loadVideos(String sortBy, String sortHow) {

        new AsyncTask<Void, Void, Void>() {
            // Filled by the worker; the shown list is replaced from it on the UI thread.
            final ArrayList<PlayerSettings> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                Log.e(logTag, "onPreExecute: ");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Log.e(logTag, "doInBackground: ");
                try {

                    // Runs on the worker thread. A null selection returns every video row, in the
                    // order given by the clause built from the two arguments.
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortBy + " " + sortHow);
                    int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                    int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int resolutionColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION);
                    while (cursor.moveToNext()) {
                        try {
                            Uri contentUri;
                            PlayerSettings video = new PlayerSettings();
                            video.setFolderName(cursor.getString(folderColumn));
                            video.setVideoId(cursor.getString(idColumn));
                            video.setPath(cursor.getString(pathColumn));
                            video.setDisplayName(cursor.getString(nameColumn));
                            video.setSize(cursor.getString(sizeColumn));
                            video.setDuration(cursor.getString(durationColumn));
                            video.setDateModified(cursor.getString(dateColumn));
                            video.setTitle(cursor.getString(titleColumn));

                            // The row's content URI is the external video collection with the
                            // numeric id appended, kept as text.
                            contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                            video.videoUri = String.valueOf(contentUri);
                            video.setResolution(cursor.getString(resolutionColumn));
                            File file = new File(video.path);
                            // A file missing from disk or a duration of zero or less drops the
                            // row. A null duration also reads as 0 through getLong and is dropped.
                            if (file.exists() && cursor.getLong(durationColumn) > 0) {
                                found.add(video);
                            }
                        } catch (Exception e) {
                            // A failure on one row skips only that row.
                            Log.e("Cursor Exception", "getVideosFromStorage: ", e);
                        }
                    }
                    cursor.close();
                } catch (Exception e) {
                    // If the query or a column lookup fails, the dialog is closed and the task
                    // still returns normally. onPostExecute then shows whatever rows were
                    // gathered, which can be none.
                    MediaUtils.dismissDialog(loadingDialog);
                    Log.e("ERERERER", "doInBackground: ", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(logTag, "onPostExecute: ");
                MediaUtils.dismissDialog(loadingDialog);
                // Cleared on the UI thread before the found rows go in, so a reload never appends
                // duplicates and the adapter never sees the list change off this thread.
                videos.clear();
                videos.addAll(found);
                sortVideos();
            }
        }.execute();
    }

    /**
     * Sorts the shared list in place, then rebuilds the adapter and layout manager around it.
     */
    public void sortVideos() {
        String sortBy = AppPreferences.getInstance(context).getSortVideoBy();
        String sortHow = AppPreferences.getInstance(context).getSortingOrder();

        Collections.sort(videos, new Comparator<PlayerSettings>() {
            public int compare(PlayerSettings p1, PlayerSettings p2) {

                switch (sortBy) {
                    case MediaStore.Video.Media.DISPLAY_NAME:
                        // Names compare without case, so "b.mp4" and "B.mp4" are equal and keep
                        // their existing relative order.
                        return p1.displayName.toLowerCase().compareTo(p2.displayName.toLowerCase());
                    case MediaStore.Video.Media.SIZE:
                        // Size, duration and date are parsed as numbers, so "9" sorts before "10",
                        // where plain text would put it after.
                        return Long.valueOf(p1.size).compareTo(Long.valueOf(p2.size));
                    case MediaStore.Video.Media.DURATION:
                        Log.e(logTag, "DURATION    : " + p1.duration + " Second : " + p2.duration);
                        return Long.valueOf(p1.duration).compareTo(Long.valueOf(p2.duration));
                    case MediaStore.Video.Media.DATE_ADDED:
                        // Numeric comparison, so a 9-digit date sorts before a 10-digit one.
                        return Long.valueOf(p1.dateModified).compareTo(Long.valueOf(p2.dateModified));
                    default:
                        // Any other key makes all rows equal, so the stable sort keeps the query's
                        // order.
                        return 0;
                }
            }
        });

        // The comparator always sorts ascending, and descending is done by reversing. For example,
        // sizes 5, 2, 9 sort to 2, 5, 9 and then become 9, 5, 2.
        if (sortHow.equals(String.valueOf(SortOrder.DESC))) {
            Collections.reverse(videos);
        }

        // A new adapter and layout manager are made on every sort, so a changed view mode or span
        // count takes effect on the next load.
        adapter = new VideoAdapter(context, videos, AppPreferences.getInstance(context).getItemVideoViewChange(), this);
        adapter.setTheme(theme);
        layoutManager = new GridLayoutManager(context, AppPreferences.getInstance(context).getVideoItemSpanCount(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Closing the dialog here as well means every path into sortVideos ends with the loading
        // dialog closed.
        MediaUtils.dismissDialog(loadingDialog);
    }


    @Override
    public void refresh() {
        // This separate dialog covers the one-second wait before loadVideos shows its own.
        Dialog dialog = MediaUtils.createProgressDialog(context);
        dialog.show();
        // new Handler() binds to the calling thread's looper, so the reload runs on that thread
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideos(AppPreferences.getInstance(context).getSortVideoBy(), AppPreferences.getInstance(context).getSortingOrder());
                dialog.dismiss();

            }
        }, 1000);
        // The parent is told at once, before the delayed reload has run.
        listener.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds existing rows so favorite marks and name visibility changed elsewhere appear.
        // Before the first load there is no adapter.
        if (adapter != null) adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {
        backgroundService = BackgroundService.getInstance(context);
        // While the background service runs, the tapped video goes to it instead of to the player.
        // Its onDestroy is called directly, then it is started again with only this video and
        // currentPosition 0.
        if (MediaUtils.isServiceRunning(context, backgroundService.getClass())) {
            backgroundService.onDestroy();
            Intent serviceIntent = new Intent(context, backgroundService.getClass());
            Bundle args = new Bundle();
            args.putSerializable("videoModel", video);
            serviceIntent.putExtra("Bundle", args);
            serviceIntent.putExtra("currentPosition", 0);
            context.startService(serviceIntent);
        } else {
            // The player gets the whole list and the tapped index, stored first in the static
            // playIntent.
            playIntent = new Intent(context, ActivityVideoPlayer.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videos", videos);
            playIntent.putExtra("Bundle", bundle);
            playIntent.putExtra("position", position);

            try {
                // The ad screen comes first only when an ad object exists and this fragment's
                // latest ad result was a success. Its request code 9999 is not handled in
                // onActivityResult.
                if (AppPaths.nativeAd != null && adLoaded) {
                    startActivityForResult(new Intent(context, FullScreenNativeAdDirect.class).putExtra("Intent", true), 9999);
                    getActivity().overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
                } else if (((Activity) context instanceof VideoMainActivity)) {
                    startActivityForResult(playIntent, 1001);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something wrong!!!Try Again", Toast.LENGTH_SHORT).show();
                Log.e("EXEXEX", "onVideoItemClickListner: " + e.toString());
            }
        }
    }

    @Override
    public void onItemLongClick(ArrayList<PlayerSettings> videos, PlayerSettings video, int position) {
        // Reached from the row's more button through VideoMoreClickListener, with this fragment
        // passed as the last argument.
        bottomSheet = new VideoBottomSheet(getActivity(),
                theme, video
                , R.style.AppBottomSheetDialogTheme, this);
        bottomSheet.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a player return with RESULT_OK rebinds the rows, notifies the parent and requests
        // another native ad.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
            listener.refresh();
            loadNativeAd();
        }
    }

    /**
     * When isFreeApp is true nothing is requested. Otherwise this requests one native ad. On
     * success adLoaded becomes true and the ad replaces the one in AppPaths.nativeAd, whose destroy()
     * is called first. A failure clears adLoaded, which gates the ad screen in onItemClick.
     */
    public void loadNativeAd() {

        if (AppPreferences.getInstance(context).isFreeApp()) {
            return;
        }

        String adUnitId = getResources().getString(R.string.admobNative2);
        Preconditions.checkNotNull(context, "context cannot be null");
        // The client factory comes from the shared registry. A null one makes requireNonNull throw
        // before any ad work starts.
        ClientFactory clientFactory = ClientRegistry.instance.clientFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        Objects.requireNonNull(clientFactory);
        AdLoaderBinder builder = (AdLoaderBinder) new AdLoaderBuilderTask(clientFactory, context, adUnitId, adapterCreator).execute(context, false);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                adLoaded=true;
                // Only one full-screen ad is held, in the static AppPaths.nativeAd, so the
                // previous one is destroyed before the new one replaces it.
                if (AppPaths.nativeAd != null) {
                    AppPaths.nativeAd.destroy();
                    AppPaths.nativeAd = null;
                }
                AppPaths.nativeAd = unifiedNativeAd;

            }
        };
        try {
            // Each builder call has its own RemoteException catch, so a failed step is logged and
            // the steps after it still run.
            builder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(nativeAdListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }

        VideoOptions options = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.videoOptions = options;
        NativeAdOptions nativeOptions = optionsBuilder.build();
        try {
            builder.withNativeAdOptions(new NativeAdOptionsParcel(nativeOptions));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }

        // Set an AdListener for the AdLoader.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure clears adLoaded but leaves the previous ad in AppPaths.nativeAd.
                adLoaded=false;
            }
        };
        try {
            builder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }

        AdLoader adLoader;
        try {
            // If building fails, the method returns without a request and adLoaded keeps its
            // earlier value.
            adLoader = new AdLoader(context, builder.build());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
            return;
        }
        AdRequestBuilderData request = new AdRequestBuilderData();
        request.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestData adRequest = new AdRequestData(request);
        try {
            // The result arrives later, through the loaded and failed listeners set above.
            adLoader.loader.loadAd(AdRequestParcelFactory.create(adLoader.context, adRequest));
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }
    }
}
