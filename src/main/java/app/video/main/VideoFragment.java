/*
 * Runs a two-page screen, a video list and a folder list, in a ViewPager fed by VideoPagerAdapter,
 * with toolbar buttons for view mode, refresh, sort, deleting history and a quiz link, plus a
 * horizontal strip of recently played items. onAttach stores the context and opens the history
 * database, createFragmentView binds the views, and onViewCreated wires tabs to pages. Toolbar
 * actions write to AppPreferences and then ask whichever pages exist to reload or re-sort. The
 * history strip is rebuilt from the database on view creation, resume, refresh() and an OK return
 * from the player, but only while the host activity's preference enables it; otherwise the strip
 * is hidden.
 */
package app.video.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.VideoMainActivity;
import com.google.android.material.tabs.TabLayout;

import app.database.HistoryDatabase;
import folder.FolderFragment;
import history.HistoryAdapter;
import app.mediautil.MediaUtils;
import app.prefs.AppPreferences;
import dialogs.SortDialog;
import app.ui.BaseFragment;
import app.ui.PlayerSettings;
import app.ui.ThemeData;
import app.video.tab.VideoTabFragment;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for its own toolbar views and as the Refreshable given to the pager
 * adapter, which hands it on to the video page.
 */
public class VideoFragment extends BaseFragment
        implements View.OnClickListener, Refreshable {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Its videoFragment and folderFragment stay null until the pager first asks for that page,
     * which is why every use below checks them for null.
     */
    public VideoPagerAdapter pagerAdapter;
    public Context context;
    public ImageView viewModeButton;
    public ImageView refreshButton;
    public RecyclerView historyList;
    /**
     * Created in onAttach, before any view callback reads or deletes history through it.
     */
    public HistoryDatabase historyDb;
    public HistoryAdapter historyAdapter;
    public Button historyButton;
    public LinearLayout historyLayout;
    public ImageView deleteHistoryButton;

    /**
     * Fetched again on each history tap; only used to test whether that service runs and to
     * restart it.
     */
    public BackgroundService backgroundService;
    public String logTag = "FragmentVideo";
    public ThemeData theme;
    public ImageView sortButton;
    /**
     * Starts true and keeps its last value whenever reading the activity preference fails, so
     * history is shown by default.
     */
    public boolean historyEnabled = true;
    public GifImageView quizView;

    /**
     * Five of the bound views, for view mode, refresh, sort, delete history and quiz, send their
     * clicks to onClick; the history list only gets its adapter later in loadHistory.
     */
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        viewModeButton = view.findViewById(R.id.ivItemViewModuleBtn);
        viewModeButton.setOnClickListener(this);
        refreshButton = view.findViewById(R.id.ivRefresh);
        refreshButton.setOnClickListener(this);
        sortButton = view.findViewById(R.id.ivItemSortingBtn);
        sortButton.setOnClickListener(this);
        historyList = view.findViewById(R.id.rcvHistory);
        historyLayout = view.findViewById(R.id.llHistory);
        historyButton = view.findViewById(R.id.btnHistory);
        deleteHistoryButton = view.findViewById(R.id.ivDeleteHistory);
        deleteHistoryButton.setOnClickListener(this);

        quizView = view.findViewById(R.id.gifQuizeView);
        quizView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    public void onStart() {
        super.onStart();
    }

    @CallSuper
    public void onPause() {
        super.onPause();

    }

    @CallSuper
    public void onResume() {
        super.onResume();
        try {
            // The cast needs the host to be VideoMainActivity; on any failure the empty catch
            // leaves historyEnabled unchanged.
            historyEnabled = ((VideoMainActivity) getActivity()).preferenceManager.isShowingVideoHistory();
            Log.e(logTag, "onResume: " + historyEnabled);
        } catch (Exception ignored) {
        }
        // Checked again on each resume so a preference changed elsewhere shows or hides the strip
        // on return; errors from loading are swallowed here.
        try {
            if (historyEnabled) {
                loadHistory();
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    @CallSuper
    public void onStop() {
        super.onStop();
    }

    @CallSuper
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupWithViewPager below removes these tabs and rebuilds them from the adapter, so the
        // labels shown come from getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText("Video"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("Folder"), 1);

        // The adapter receives this fragment as the Refreshable it passes to the video page, along
        // with the theme.
        pagerAdapter = new VideoPagerAdapter(context, getChildFragmentManager(), this, theme);
        viewPager.setAdapter(pagerAdapter);


        tabLayout.setupWithViewPager(viewPager);
        // Makes the tab indicator follow swipes; the listener below covers the other direction,
        // from tab taps to pages.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read back after the move and decides whether sorting is offered.
                viewPager.setCurrentItem(tab.getPosition());
                int currentPosition = viewPager.getCurrentItem();

                // Sorting is only offered on the video tab
                if (currentPosition == 0) {

                    sortButton.setEnabled(true);
                    sortButton.setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the toolbar does not
                    // shift between tabs.
                    sortButton.setEnabled(false);
                    sortButton.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Stored mode 0 shows the module icon; any other value shows the list icon.
        if (AppPreferences.getInstance(context).getItemVideoViewChange() == 0) {
            viewModeButton.setImageResource(R.drawable.ic_view_module);
        } else {
            viewModeButton.setImageResource(R.drawable.ic_view_list);
        }


        try {

            historyEnabled = ((VideoMainActivity) getActivity()).preferenceManager.isShowingVideoHistory();
        } catch (Exception ignored) {
        }
        // Same decision as in onResume, but an exception from loadHistory is not caught here.
        if (historyEnabled) {
            loadHistory();
        } else {
            historyLayout.setVisibility(View.GONE);

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRefresh: {
                // The selected tab is remembered so the pager returns to it after reloadData asks
                // each built page to reload.
                int currentItem = tabLayout.getSelectedTabPosition();
                pagerAdapter.reloadData();
                viewPager.setCurrentItem(currentItem);
                break;
            }
            case R.id.ivItemViewModuleBtn: {
                int currentItem = tabLayout.getSelectedTabPosition();

                // Toggles the stored mode: mode 0 with span 2 becomes mode 1 with span 1 and the
                // list icon; any other mode becomes 0 with span 2 and the module icon.
                if (AppPreferences.getInstance(context).getItemVideoViewChange() == 0) {

                    AppPreferences.getInstance(context).setItemVideoViewChange(1);
                    AppPreferences.getInstance(context).setVideoItemSpanCount(1);
                    viewModeButton.setImageResource(R.drawable.ic_view_list);

                } else {

                    AppPreferences.getInstance(context).setItemVideoViewChange(0);

                    AppPreferences.getInstance(context).setVideoItemSpanCount(2);
                    viewModeButton.setImageResource(R.drawable.ic_view_module);

                }
                // Each page that already exists is asked to rebuild its list after the preference
                // change; a page still null has not been built yet.
                if (pagerAdapter.folderFragment != null) {
                    ((FolderFragment) pagerAdapter.folderFragment).refreshFolders();
                }

                if (pagerAdapter.videoFragment != null) {
                    ((VideoTabFragment) pagerAdapter.videoFragment).sortVideos();
                }


                break;
            }

            case R.id.ivItemSortingBtn: {
                // On apply the listener reselects the current tab and asks each built page to
                // refresh or re-sort; a cancel does nothing here.
                SortDialog sortDialog = new SortDialog(context,
                        theme, new SortDialog.SortListener() {
                    @Override
                    public void onSortApplied() {
                        int currentItem = tabLayout.getSelectedTabPosition();

                        viewPager.setCurrentItem(currentItem);

                        if (pagerAdapter.folderFragment != null) {
                            ((FolderFragment) pagerAdapter.folderFragment).refreshFolders();
                        }

                        if (pagerAdapter.videoFragment != null) {
                            ((VideoTabFragment) pagerAdapter.videoFragment).sortVideos();
                        }

                    }

                    @Override
                    public void onSortCancelled() {

                    }
                });
                sortDialog.show();
                break;
            }
            case R.id.ivDeleteHistory: {

                // Removes every row of the History table; a failure is rethrown as a
                // RuntimeException, so the strip only slides away after a successful delete.
                SQLiteDatabase db = historyDb.getReadableDatabase();
                try {
                    db.execSQL("delete from History");
                } catch (Exception ex) {
                    throw new RuntimeException("Delete record Exception", ex);
                }
                // The strip is hidden when the animation ends, not at once, so the slide-up stays
                // visible; the old adapter keeps its items until the next loadHistory.
                Animation slideUp = AnimationUtils.loadAnimation(context,
                        R.anim.slide_top_up);

                slideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        historyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                historyLayout.startAnimation(slideUp);

                break;
            }
            case R.id.gifQuizeView: {
                String url = "https://quiz.example";

                // ORing with 0xFF000000 forces a fully opaque toolbar colour, for example
                // 0x00336699 becomes 0xFF336699.
                final Integer color = ContextCompat.getColor(context, R.color.colorPrimary) | 0xFF000000;

                // Custom Tabs launch intent, opened in Chrome
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Putting the session extra, even with a null binder, is what marks a plain view
                // intent as a Custom Tabs request.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(sessionExtras);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                Bundle colorExtras = new Bundle();
                if (color != null) {
                    colorExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }
                intent.putExtras(colorExtras);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(url));
                context.startActivity(intent, null);
                break;
            }
        }
    }

    /**
     * Each call builds a new adapter: a non-empty history shows the strip as a horizontal list, an
     * empty one hides it.
     */
    public final void loadHistory() {
        ArrayList<PlayerSettings> list = historyDb.getHistory();

        if (list.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(getActivity(), list, new VideoItemListener() {
                @Override
                public void onItemClick(ArrayList<PlayerSettings> list, PlayerSettings video, int position) {
                    backgroundService = BackgroundService.getInstance(context);
                    // While background playback runs, the service is stopped and started again
                    // with only the tapped item under videoModel at position 0, instead of opening
                    // the player screen.
                    if (MediaUtils.isServiceRunning(context, backgroundService.getClass())) {
                        backgroundService.onDestroy();


                        Intent serviceIntent = new Intent(context, backgroundService.getClass());
                        Bundle args = new Bundle();
                        args.putSerializable("videoModel", video);
                        serviceIntent.putExtra("Bundle", args);
                        serviceIntent.putExtra("currentPosition", 0);
                        context.startService(serviceIntent);

                    } else {
                        // The player gets the whole history list and the tapped index; request
                        // code 1001 makes onActivityResult reload history on return. It is
                        // launched only from VideoMainActivity, and launch errors are only logged.
                        Intent intent = new Intent(context, ActivityVideoPlayer.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videos", list);
                        intent.putExtra("Bundle", bundle);
                        intent.putExtra("position", position);
                        try {
                            if (((Activity) context) instanceof VideoMainActivity) {
                                startActivityForResult(intent, 1001);
                            }
                        } catch (
                                Exception ex) {
                            Log.e("EXEXEX", "onVideoItemClickListner: " + ex.toString());
                        }

                    }
                }


                // Long taps on history items do nothing.
                @Override
                public void onItemLongClick(ArrayList<PlayerSettings> list, PlayerSettings video, int position) {

                }
            });
            historyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            historyList.setAdapter(historyAdapter);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK 1001 result reloads or hides the history strip by the stored flag; an OK 1002
        // result reloads both pages and keeps the current tab; any other result changes nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (historyEnabled) {
                loadHistory();
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            int currentItem = tabLayout.getSelectedTabPosition();

            pagerAdapter.reloadData();
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attach runs before view creation, resume and clicks, so context and historyDb are ready
        // when those use them.
        this.context = context;
        historyDb = new HistoryDatabase(context);
    }


    @Override
    public void refresh() {
        // Unlike onResume, the preference is not read again; the last stored historyEnabled
        // decides.
        if(historyEnabled){
            loadHistory();
        }else{
            historyLayout.setVisibility(View.GONE);
        }

    }
}
