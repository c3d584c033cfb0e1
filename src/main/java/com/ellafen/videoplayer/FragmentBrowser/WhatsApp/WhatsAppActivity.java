/*
 * Shows two tabs in a ViewPager, recent videos on page 0 and saved videos on page 1, each backed
 * by a fragment the activity keeps in a field. Tab taps move the pager and refresh the chosen
 * list, and swipes move the tab indicator. Returning from any started activity refreshes both
 * lists, so changes made there, such as a save or a delete, appear. onThemeLoaded recolours the
 * background and the tabs once a theme arrives; until then the tab text is plain white.
 */
package com.ellafen.videoplayer.FragmentBrowser.WhatsApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ellafen.videoplayer.R;
import com.google.android.material.tabs.TabLayout;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

import app.video.CreationsFragment;
import app.video.SavedVideosFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class WhatsAppActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Both fragments are created once with the activity and handed out by the adapter. After a
     * recreation the pager shows the restored ones instead, so onCreate points these fields at
     * them. That is why refreshContent calls reach the instances actually on screen.
     */
    public CreationsFragment savedFragment = new CreationsFragment();
    /**
     * Page 0 fragment; see savedFragment for how restored instances replace the one created here.
     */
    public SavedVideosFragment recentFragment = new SavedVideosFragment();
    public LinearLayout mainLayout;
    public ImageView backButton;
    public String logTag = "WhatsAppActivity";

    // for themes
    public ImageView backgroundView;
    public ThemeData theme;
    public Activity activity;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, so even a cancelled return refreshes both lists.
        if (recentFragment != null)
            recentFragment.refreshContent();
        if (savedFragment != null)
            savedFragment.refreshContent();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This loop must come after super.onCreate, which restores the fragment manager's
        // fragments, and before setAdapter, so the adapter gives the pager the restored instances.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedVideosFragment) recentFragment = (SavedVideosFragment) fragment;
            if (fragment instanceof CreationsFragment) savedFragment = (CreationsFragment) fragment;
        }
        setContentView(R.layout.whats_app_activity);
        activity = this;
        mainLayout = findViewById(R.id.llMainLayout);
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        backButton = findViewById(R.id.ivBack);
        backgroundView = findViewById(R.id.ivBackground);

        // Sizes the main layout to full width and to the height returned by getScreenHeight.
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight());
        mainLayout.setLayoutParams(params);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // A limit of 3 is more than the two pages, so both pages stay loaded when swiped away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // White is the starting text colour; onThemeLoaded replaces it with separate normal and
        // selected colours.
        tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // Keeps the tab indicator in step with swipes; the tab listener below does the reverse for
        // taps.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tap also refreshes the list it shows, so a tab reloads its content every
                // time it is selected.
                viewPager.setCurrentItem(tab.getPosition());
                Log.e(logTag, "onTabSelected: " + tab.getPosition());
                // Position 0 refreshes recentFragment and any other position refreshes
                // savedFragment, the same mapping as in getItem().
                if (tab.getPosition() == 0) {
                    Log.e(logTag, "onTabSelected: recent");
                    recentFragment.refreshContent();
                } else {
                    Log.e(logTag, "onTabSelected: saved");
                    savedFragment.refreshContent();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //set theme   -----
    @Override
    public void onThemeLoaded(ThemeData theme) {
        this.theme = theme;
        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
        // The accent colour marks the selected tab and its indicator, and onSurface colours the
        // other tabs.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(this.theme.accentColor));
        tabLayout.setTabTextColors(Color.parseColor(this.theme.onSurfaceColor), Color.parseColor(this.theme.accentColor));
    }

    /**
     * Returns the activity's two fragment fields instead of creating new ones, so the refresh
     * calls elsewhere reach the pages this adapter shows.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem(), which maps every position other than 0 to savedFragment.
            return 2;
        }

        // Page 0 shows the recent videos, page 1 the saved ones
        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return recentFragment;
            else
                return savedFragment;
        }

    }


}
