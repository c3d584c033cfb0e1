/*
 * Hosts four tab screens (video, audio, browser and settings) as fragments in separate containers,
 * and switches tabs by toggling which container is visible instead of replacing fragments.
 * onCreate attaches all four once under fixed tags, or finds them again by tag after recreation.
 * onClick then shows one container, marks its button and records selectedTab. onThemeLoaded pushes
 * a ThemeData into each fragment's views and adapters, then recolours the bottom icons from
 * selectedTab, so it needs the fragments' views to exist already. Back opens a rating dialog; its
 * exit button shows a full-screen ad and, once that is dismissed, starts ThankyouActivity and
 * finishes.
 */
package com.ellafen.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.FullScreenAdManager;

import app.audio.AudioFragment;

import browser.BrowserFragment;

import folder.FolderAdapter;
import folder.FolderFragment;

import app.mediautil.MediaUtils;

import app.settings.SettingsFragment;

import app.ui.BaseActivity;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;

import app.util.StringUtils;

import app.video.main.VideoFragment;
import app.video.main.VideoPagerAdapter;

import app.video.tab.VideoAdapter;
import app.video.tab.VideoTabFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as the click listener itself, so all four bottom buttons share one onClick that dispatches
 * on the view id.
 */
public class VideoMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built by the field initialiser, but after recreation onCreate overwrites it with the
     * instance the fragment manager restored. Other code should read this field rather than keep
     * an earlier reference.
     */
    public VideoFragment videoFragment = new VideoFragment();
    public FrameLayout audioFragmentContainer;
    public FrameLayout browserFragmentContainer;
    public LinearLayout browserButton, audioButton, settingButton, videoButton;
    /**
     * Each of the four containers holds one tab fragment. Tabs change by setting VISIBLE or GONE
     * on these frames, so hidden fragments stay added to the fragment manager.
     */
    public FrameLayout videoFragmentContainer;
    public ImageView videoIcon, audioIcon, browserIcon, settingIcon;
    public AudioFragment audioFragment = new AudioFragment();
    public BrowserFragment browserFragment = new BrowserFragment();
    public SettingsFragment settingFragment = new SettingsFragment();

    /**
     * Starts as a default ThemeData, so the theme != null checks in onClick pass before any theme
     * has loaded; onThemeLoaded replaces it with its argument.
     */
    public ThemeData theme = new ThemeData();

    public LinearLayout mainLayout;
    public FrameLayout settingFragmentContainer;
    public ImageView backgroundImage;

    /**
     * These tags must be identical in the add calls and the findFragmentByTag calls in onCreate; a
     * mismatch would leave the restored fragment fields null.
     */
    public String videoFragmentTag = "fragmentVideo";
    public String audioFragmentTag = "fragmentAudio";
    public String browserFragmentTag = "fragmentBrowser";
    public String settingFragmentTag = "fragmentSetting";
    /**
     * Within this class it is used only in onCreate, for the first-launch transaction that adds
     * the four fragments.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * Tab codes are 1 video, 2 audio, 3 browser and 4 settings. It starts at 1 to match onCreate,
     * which shows the video tab. onThemeLoaded reads it to pick which icon takes the icon
     * tint; any other value leaves the icons as they are.
     */
    public int selectedTab = 1;
    /**
     * Holds this activity so onThemeLoaded can pass it as the context to
     * MediaUtils.getDrawableByName.
     */
    public Activity activity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        videoButton = findViewById(R.id.btnLlVideo);
        videoButton.setOnClickListener(this);
        audioButton = findViewById(R.id.btnLlAudio);
        audioButton.setOnClickListener(this);
        settingButton = findViewById(R.id.btnLlSetting);
        settingButton.setOnClickListener(this);
        this.videoFragmentContainer = findViewById(R.id.flFragmentVideo);
        this.audioFragmentContainer = findViewById(R.id.flFragmentAudio);
        this.settingFragmentContainer = findViewById(R.id.flFragmentSetting);
        this.videoIcon = findViewById(R.id.ivVideoIcon);
        this.backgroundImage = findViewById(R.id.ivBackground);
        this.mainLayout = findViewById(R.id.llMainLayout);
        browserFragmentContainer=findViewById(R.id.flFragmentBrowser);
        browserButton=findViewById(R.id.btnLlBrowser);
        browserButton.setOnClickListener(this);
        audioIcon=findViewById(R.id.ivAudioIcon);
        browserIcon=findViewById(R.id.ivBrowserIcon);
        settingIcon=findViewById(R.id.ivUserSetting);
        activity=this;
        // Writes false on every creation, so anything that later reads IS_FIRST_TIME_LAUNCH sees
        // the app as already launched; preferenceManager is inherited.
        preferenceManager.putBoolean("IS_FIRST_TIME_LAUNCH", false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has brought the four tabs back under their tags.
            videoFragment = (VideoFragment) supportFragmentManager.findFragmentByTag(videoFragmentTag);
            audioFragment = (AudioFragment) supportFragmentManager.findFragmentByTag(audioFragmentTag);
            browserFragment = (BrowserFragment) supportFragmentManager.findFragmentByTag(browserFragmentTag);
            settingFragment = (SettingsFragment) supportFragmentManager.findFragmentByTag(settingFragmentTag);
        } else {
            // All four adds share one transaction so they commit together. commit() is
            // asynchronous, so the fragments' views are not created yet when onCreate returns.
            this.fragmentTransaction = supportFragmentManager.beginTransaction();
            this.fragmentTransaction.add(this.videoFragmentContainer.getId(), this.videoFragment, this.videoFragmentTag);
            this.fragmentTransaction.add(this.audioFragmentContainer.getId(), this.audioFragment, this.audioFragmentTag);
            this.fragmentTransaction.add(browserFragmentContainer.getId(), browserFragment, browserFragmentTag);
            this.fragmentTransaction.add(settingFragmentContainer.getId(),settingFragment,settingFragmentTag);
            this.fragmentTransaction.commit();
        }
        // Only the video container shows at start, matching
        // selectedTab = 1 and the selected video button.
        this.audioFragmentContainer.setVisibility(View.GONE);
        this.settingFragmentContainer.setVisibility(View.GONE);
        this.videoFragmentContainer.setVisibility(View.VISIBLE);
        browserFragmentContainer.setVisibility(View.GONE);
        this.videoButton.setSelected(true);
        this.audioButton.setSelected(false);
        browserButton.setSelected(false);
        this.settingButton.setSelected(false);
        // The main layout fills the width and takes its height from
        // getScreenHeight().
        this.mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));
    }
    
    @Override
    public void onThemeLoaded(ThemeData themeData) {
        this.theme = themeData;

        // Video tab and its pages
        videoFragment.theme = themeData;
        videoFragment.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeData.accentColor));
        // setTabTextColors takes the normal colour and then the selected colour, so unselected
        // tabs use onSurfaceColor and the selected tab uses accentColor, matching the indicator.
        videoFragment.tabLayout.setTabTextColors(Color.parseColor(themeData.onSurfaceColor), Color.parseColor(themeData.accentColor));
        videoFragment.sortButton.setColorFilter(Color.parseColor(themeData.iconTint));
        videoFragment.refreshButton.setColorFilter(Color.parseColor(themeData.iconTint));
        // The adapter gets the theme before its pages are checked, so it holds the new theme even
        // when a page below is null and skipped.
        VideoPagerAdapter pagerAdapter = videoFragment.pagerAdapter;
        pagerAdapter.theme = themeData;
        // Pages the pager has not created yet are null here. They are skipped rather than failing,
        // and only pagerAdapter.theme receives the theme for them.
        VideoTabFragment videoTab = (VideoTabFragment) pagerAdapter.videoFragment;
        if (videoTab != null) {
            videoTab.theme = themeData;
            VideoAdapter videoAdapter = videoTab.adapter;
            if (videoAdapter != null) {
                videoAdapter.theme = themeData;
                // Rebinds the rows so they are drawn again after the adapter's theme field
                // changes.
                videoAdapter.notifyDataSetChanged();
            }
        }
        FolderFragment folderTab = (FolderFragment) pagerAdapter.folderFragment;
        if (folderTab != null) {
            folderTab.theme = themeData;
            FolderAdapter folderAdapter = folderTab.folderAdapter;
            if (folderAdapter != null) {
                // Unlike the video adapter, which gets a field set plus notifyDataSetChanged, the
                // folder adapter takes the theme through applyTheme.
                folderAdapter.applyTheme(themeData);
                Log.e(folderTab.tag, "ThemeCange: ");
            }
        }

        // Audio tab
        audioFragment.theme = themeData;
        // audioFragment.adapter and tabLayout are used without null checks, so the audio fragment
        // must have built them before a theme arrives.
        audioFragment.adapter.applyTheme(themeData);
        audioFragment.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeData.accentColor));
        audioFragment.tabLayout.setTabTextColors(Color.parseColor(themeData.onSurfaceColor), Color.parseColor(themeData.accentColor));

        // Browser tab
        browserFragment.theme = themeData;
        Log.e(browserFragment.tag, "onThemeChanged: ");
        browserFragment.headerIcon.setColorFilter(Color.parseColor(themeData.iconTint));
        // Built from the browser fragment's context and this theme. It supplies dpToPx and the
        // accent colour for the search box outline.
        ThemeBackgroundHelper backgroundHelper = new ThemeBackgroundHelper(browserFragment.context, themeData);
        View searchBox = browserFragment.searchBox;
        synchronized (backgroundHelper) {
            // Each theme load sets a new drawable as the search box background: 25dp corners and a
            // 2dp accentColor stroke. No fill colour is set, so only the outline shows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(backgroundHelper.dpToPx(25));
            drawable.setStroke(backgroundHelper.dpToPx(2), Color.parseColor(backgroundHelper.theme.accentColor));
            searchBox.setBackground(drawable);
        }
        browserFragment.searchInput.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        browserFragment.searchInput.setHintTextColor(Color.parseColor(themeData.secondaryTextColor));
        browserFragment.searchIcon.setColorFilter(Color.parseColor(themeData.iconTint));

        // Settings tab
        settingFragment.themeIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.languageIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.privacyIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.rateIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.shareIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.feedbackIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.moreAppsIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.aboutIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.versionIcon.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.shareText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.headerText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.themeText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.languageText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.privacyText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.rateText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.feedbackText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.moreAppsText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.aboutText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.versionText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        settingFragment.footerText.setTextColor(Color.parseColor(themeData.onSurfaceColor));

        // theme was replaced at the top, so the selected tab's icon gets the new icon tint and
        // the others go white. This matches what onClick sets for the same tab.
        switch(selectedTab)
        {
            case 1:videoIcon.setColorFilter(Color.parseColor(theme.iconTint));
                audioIcon.setColorFilter(getResources().getColor(R.color.white));
                browserIcon.setColorFilter(getResources().getColor(R.color.white));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));
                break;
            case 2 : StringUtils.setColorTint(this,R.color.white,videoIcon);
                audioIcon.setColorFilter(Color.parseColor(theme.iconTint));
                browserIcon.setColorFilter(getResources().getColor(R.color.white));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));break;
            case 3:
                StringUtils.setColorTint(this,R.color.white,videoIcon);
                StringUtils.setColorTint(this,R.color.white,audioIcon);
                browserIcon.setColorFilter(Color.parseColor(theme.iconTint));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));break;
            case 4: StringUtils.setColorTint(this,R.color.white,videoIcon);
                StringUtils.setColorTint(this,R.color.white,audioIcon);
                StringUtils.setColorTint(this,R.color.white,browserIcon);
                settingIcon.setColorFilter(Color.parseColor(theme.iconTint));break;
        }
        // The drawable is looked up by the name in theme.themeImage and set as the view's
        // background, not as its image source.
        backgroundImage.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
        // Runs last, after every fragment and adapter above holds the new theme.
        videoFragment.refresh();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (settingFragment != null) {
            if (requestCode == 1001) {
                settingFragment.loadNativeAd();
            }
        }
        // Requiring refreshButton to be non-null means the video fragment's view exists before the
        // result is forwarded to it.
        if (requestCode == 1002 && this.videoFragmentContainer != null && this.videoFragment != null && this.videoFragment.refreshButton != null) {
            this.videoFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLlAudio:
                // The codes here must match the switch in onThemeLoaded (2 is audio), or a later
                // theme load would tint the wrong icon.
                selectedTab = 2;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    audioIcon.setColorFilter(Color.parseColor(theme.iconTint));
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                this.audioButton.setSelected(true);
                this.videoButton.setSelected(false);
                browserButton.setSelected(false);
                this.settingButton.setSelected(false);
                this.audioFragmentContainer.setVisibility(View.VISIBLE);
                this.videoFragmentContainer.setVisibility(View.GONE);
                browserFragmentContainer.setVisibility(View.GONE);
                this.settingFragmentContainer.setVisibility(View.GONE);
                return;
            case R.id.btnLlBrowser:
                selectedTab = 3;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    browserIcon.setColorFilter(Color.parseColor(theme.iconTint));
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                browserButton.setSelected(true);
                this.audioButton.setSelected(false);
                this.videoButton.setSelected(false);
                this.settingButton.setSelected(false);
                audioFragmentContainer.setVisibility(View.GONE);
                videoFragmentContainer.setVisibility(View.GONE);
                browserFragmentContainer.setVisibility(View.VISIBLE);
                settingFragmentContainer.setVisibility(View.GONE);
                return;
            case R.id.btnLlSetting:
                selectedTab = 4;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    settingIcon.setColorFilter(Color.parseColor(theme.iconTint));
                }
                this.settingButton.setSelected(true);
                this.audioButton.setSelected(false);
                this.videoButton.setSelected(false);
                browserButton.setSelected(false);
                this.audioFragmentContainer.setVisibility(View.GONE);
                this.videoFragmentContainer.setVisibility(View.GONE);
                browserFragmentContainer.setVisibility(View.GONE);
                this.settingFragmentContainer.setVisibility(View.VISIBLE);
                return;
            case R.id.btnLlVideo:
                selectedTab = 1;
                if (theme != null) {
                    videoIcon.setColorFilter(Color.parseColor(theme.iconTint));
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                this.videoButton.setSelected(true);
                this.audioButton.setSelected(false);
                browserButton.setSelected(false);
                this.settingButton.setSelected(false);
                this.videoFragmentContainer.setVisibility(View.VISIBLE);
                this.audioFragmentContainer.setVisibility(View.GONE);
                browserFragmentContainer.setVisibility(View.GONE);
                this.settingFragmentContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onThemeLoadFailed(String error) {
        
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // Touching outside, or pressing back while the dialog shows, cancels it and leaves the
        // user on this screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView exitButton = dialog.findViewById(R.id.exit);
        final ImageView face1 = dialog.findViewById(R.id.smile_1);
        final ImageView face2 = dialog.findViewById(R.id.smile_2);
        final ImageView face3 = dialog.findViewById(R.id.smile_3);
        final ImageView face4 = dialog.findViewById(R.id.smile_4);
        final ImageView face5 = dialog.findViewById(R.id.smile_5);
        // The five faces act as a rating: tapping face N shows the pressed drawable for faces 1
        // through N and the plain drawable for the rest. Faces 1 to 3 only change drawables, and
        // face 3 also shows a toast. Faces 4 and 5 also open the store page.
        face1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,face1);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2,face2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3,face3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,face4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,face5);

            }
        });
        face2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,face2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,face1);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3,face3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,face4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,face5);

            }
        });
        face3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3_press,face3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,face1);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,face2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,face4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,face5);
                Toast.makeText(VideoMainActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });
        face4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4_press,face4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,face1);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,face2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3_press,face3);
                // face5 is set through getDrawable directly rather than StringUtils.setDrawable,
                // and it gets the plain g5 because it lies above the chosen rating.
                face5.setImageDrawable(VideoMainActivity.this.getResources().getDrawable(R.drawable.g5));
                // The market URI points at this app's own listing by package name. If no installed
                // app handles it, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                Uri storeUri = Uri.parse("market://details?id=" + VideoMainActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
                try {
                    VideoMainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoMainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        face5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5_press,face5);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,face1);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,face2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4_press,face4);
                // face3 is set directly to g3_press, so together with the calls above all five
                // faces show as pressed.
                face3.setImageDrawable(VideoMainActivity.this.getResources().getDrawable(R.drawable.g3_press));
                Uri storeUri = Uri.parse("market://details?id=" + VideoMainActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
                try {
                    VideoMainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoMainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled first, so it is gone before the ad appears.
                dialog.cancel();
                // The shared ad manager from AppController is given the application context
                // instead of this activity before show is called.
                AppController.getInstance().adManager.context = VideoMainActivity.this.getApplicationContext();
                // The activity moves on only inside onDismissed. If that callback never runs, the
                // user stays on this screen with the dialog already closed.
                AppController.getInstance().adManager.show(new FullScreenAdManager.AdDismissListener() {
                    @Override
                    public void onDismissed(Context context) {
                        // ThankyouActivity is started before finish(), so it takes this activity's
                        // place rather than returning the user to an earlier screen.
                        Intent intent = new Intent(VideoMainActivity.this, ThankyouActivity.class);
                        VideoMainActivity.this.startActivity(intent);
                        VideoMainActivity.this.finish();
                    }
                });
            }
        });
        dialog.show();
    }
    
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.videoFragmentContainer != null && this.videoFragment != null && this.videoFragment.refreshButton != null) {
            this.videoFragment.refreshButton.performClick();
        }
    }
}
