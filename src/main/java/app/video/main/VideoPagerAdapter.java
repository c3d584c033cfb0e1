package app.video.main;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import folder.FolderAdapter;
import folder.FolderFragment;
import folder.FolderLoader;
import app.prefs.AppPreferences;
import app.ui.ThemeData;
import app.video.tab.VideoAdapter;
import app.video.tab.VideoTabFragment;

/**
 * Two-page adapter: page 0 is the video list and page 1 the folder list. getCount, getPageTitle
 * and getItem must agree on these positions.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public Fragment videoFragment = null;
    public Fragment folderFragment = null;
    public ThemeData theme;
    public Refreshable listener;

    public VideoPagerAdapter(Context context, FragmentManager fm, Refreshable listener, ThemeData theme) {
        super(fm);
        this.context = context;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Position 0 gives "Video" and 1 gives "Folder". Any other position gives null.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "Video";

            case 1:
                return "Folder";
        }
        return null;
    }

    /**
     * Builds a new fragment on every call and keeps it in videoFragment or folderFragment, so
     * reloadData and VideoFragment reach the latest instance.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                VideoTabFragment videoTab = new VideoTabFragment(context, listener);
                videoFragment = videoTab;
                // Hand the theme to the fragment and to its adapter if that already exists
                videoTab.theme = theme;
                VideoAdapter videoAdapter = videoTab.adapter;
                if (videoAdapter != null) {
                    videoAdapter.setTheme(theme);
                    Log.e(videoTab.logTag, "ThemeCange: ");
                }
                return videoFragment;
            case 1:
                FolderFragment folderTab = new FolderFragment();
                folderFragment = folderTab;
                folderTab.theme = theme;
                FolderAdapter folderAdapter = folderTab.folderAdapter;
                if (folderAdapter != null) {
                    folderAdapter.theme = theme;
                    folderAdapter.notifyDataSetChanged();
                }
                return folderFragment;
        }
        return null;
    }


    /**
     * Each page reloads only once getItem has built it. The video sort key and order are read fresh
     * from preferences on every call.
     */
    public void reloadData(){
        if (folderFragment != null) {
            new FolderLoader((FolderFragment) folderFragment, context).execute();
        }

        if (videoFragment != null) {
            ((VideoTabFragment)videoFragment).loadVideos(AppPreferences.getInstance(context).getSortVideoBy(), AppPreferences.getInstance(context).getSortingOrder());
        }
    }
}
