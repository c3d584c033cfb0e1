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
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.FullScreenAdManager;

import app.audio.AudioFragment;

import browser.BrowserFragment;

import folder.FolderAdapter;
import folder.FolderFragment;

import mediautil.MediaConstants;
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

import java.util.Objects;

/**
 * Main screen with four tabs: video, audio, browser and settings. Each tab fragment lives in its
 * own container, and a bottom button per tab switches which container is visible.
 */
public class VideoMainActivity extends BaseActivity implements View.OnClickListener {
    public VideoFragment videoFragment = new VideoFragment();
    public FrameLayout audioFragmentContainer;
    public FrameLayout browserFragmentContainer;
    public LinearLayout browserButton, audioButton, settingButton, videoButton;
    public FrameLayout videoFragmentContainer;
    public ImageView videoIcon, audioIcon, browserIcon, settingIcon;
    public AudioFragment audioFragment = new AudioFragment();
    public BrowserFragment browserFragment = new BrowserFragment();
    public SettingsFragment settingFragment = new SettingsFragment();

    public ThemeData theme = new ThemeData();

    public LinearLayout mainLayout;
    public FrameLayout settingFragmentContainer;
    public ImageView backgroundImage;

    public String videoFragmentTag = "fragmentVideo";
    public String audioFragmentTag = "fragmentAudio";
    public String browserFragmentTag = "fragmentBrowser";
    public String settingFragmentTag = "fragmentSetting";
    public FragmentTransaction fragmentTransaction;
    /**
     * Tab codes are 1 video, 2 audio, 3 browser and 4 settings. It starts at 1 to match onCreate,
     * which shows the video tab. onMediaSelected reads it to pick which icon takes the surface
     * color; any other value leaves the icons as they are.
     */
    public int selectedTab = 1;
    public Activity activity;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_main);
        videoButton = (LinearLayout) findViewById(R.id.btnLlVideo);
        videoButton.setOnClickListener(this);
        audioButton = (LinearLayout) findViewById(R.id.btnLlAudio);
        audioButton.setOnClickListener(this);
        settingButton = (LinearLayout) findViewById(R.id.btnLlSetting);
        settingButton.setOnClickListener(this);
        LinearLayout ll = (LinearLayout) findViewById(R.id.llBottomControls);
        this.videoFragmentContainer = (FrameLayout) findViewById(R.id.flFragmentVideo);
        this.audioFragmentContainer = (FrameLayout) findViewById(R.id.flFragmentAudio);
        this.settingFragmentContainer = (FrameLayout) findViewById(R.id.flFragmentSetting);
        this.videoIcon = (ImageView) findViewById(R.id.ivVideoIcon);
        this.backgroundImage = (ImageView) findViewById(R.id.ivBackground);
        this.mainLayout = (LinearLayout) findViewById(R.id.llMainLayout);
        browserFragmentContainer=findViewById(R.id.flFragmentBrowser);
        browserButton=findViewById(R.id.btnLlBrowser);
        browserButton.setOnClickListener(this);
        audioIcon=findViewById(R.id.ivAudioIcon);
        browserIcon=findViewById(R.id.ivBrowserIcon);
        settingIcon=findViewById(R.id.ivUserSetting);
        activity=this;
        // Written on every creation, so after this screen has opened once the flag reads false.
        preferenceManager.putBoolean("IS_FIRST_TIME_LAUNCH", false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(supportFragmentManager);
        if (bundle != null) {
            // Recreated: the fragment manager has brought the four tabs back under their tags.
            videoFragment = (VideoFragment) supportFragmentManager.findFragmentByTag(videoFragmentTag);
            audioFragment = (AudioFragment) supportFragmentManager.findFragmentByTag(audioFragmentTag);
            browserFragment = (BrowserFragment) supportFragmentManager.findFragmentByTag(browserFragmentTag);
            settingFragment = (SettingsFragment) supportFragmentManager.findFragmentByTag(settingFragmentTag);
        } else {
            this.fragmentTransaction = supportFragmentManager.beginTransaction();
            // Each fragment is paired with its own container id and tag, and all four go in before the
            // single call below. Tabs are later switched only by container visibility, never through
            // this transaction again.
            this.fragmentTransaction.add(this.videoFragmentContainer.getId(), this.videoFragment, this.videoFragmentTag);
            this.fragmentTransaction.add(this.audioFragmentContainer.getId(), this.audioFragment, this.audioFragmentTag);
            this.fragmentTransaction.add(browserFragmentContainer.getId(), browserFragment, browserFragmentTag);
            this.fragmentTransaction.add(settingFragmentContainer.getId(),settingFragment,settingFragmentTag);
            this.fragmentTransaction.commit();
        }
        // 8 is View.GONE and 0 is View.VISIBLE. Only the video container shows at start, matching
        // selectedTab = 1 and the selected video button.
        this.audioFragmentContainer.setVisibility(8);
        this.settingFragmentContainer.setVisibility(8);
        this.videoFragmentContainer.setVisibility(0);
        browserFragmentContainer.setVisibility(8);
        this.videoButton.setSelected(true);
        this.audioButton.setSelected(false);
        browserButton.setSelected(false);
        this.settingButton.setSelected(false);
        // -1 is MATCH_PARENT, so the main layout fills the width and takes its height from
        // getScreenHeight().
        this.mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(-1, getScreenHeight()));
    }
    
    @Override
    public void onMediaSelected(ThemeData mediaData) {
        this.theme = mediaData;

        // Video tab and its pages
        videoFragment.settings = mediaData;
        videoFragment.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mediaData.accentColor));
        videoFragment.tabLayout.setTabTextColors(Color.parseColor(mediaData.onSurfaceColor), Color.parseColor(mediaData.accentColor));
        videoFragment.sortButton.setColorFilter(Color.parseColor(mediaData.surfaceColor));
        videoFragment.refreshButton.setColorFilter(Color.parseColor(mediaData.surfaceColor));
        VideoPagerAdapter pagerAdapter = videoFragment.pagerAdapter;
        pagerAdapter.settings = mediaData;
        // The pager's tab fragments and their adapters may not exist yet, so each is checked for
        // null. The pager adapter itself receives the theme either way.
        VideoTabFragment videoTab = (VideoTabFragment) pagerAdapter.videoFragment;
        if (videoTab != null) {
            videoTab.theme = mediaData;
            VideoAdapter videoAdapter = videoTab.adapter;
            if (videoAdapter != null) {
                videoAdapter.theme = mediaData;
                videoAdapter.notifyDataSetChanged();
            }
        }
        FolderFragment folderTab = (FolderFragment) pagerAdapter.folderFragment;
        if (folderTab != null) {
            folderTab.theme = mediaData;
            FolderAdapter folderAdapter = folderTab.folderAdapter;
            if (folderAdapter != null) {
                folderAdapter.applyTheme(mediaData);
                Log.e(folderTab.tag, "ThemeCange: ");
            }
        }

        // Audio tab
        audioFragment.theme = mediaData;
        audioFragment.adapter.applyTheme(mediaData);
        audioFragment.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mediaData.accentColor));
        audioFragment.tabLayout.setTabTextColors(Color.parseColor(mediaData.onSurfaceColor), Color.parseColor(mediaData.accentColor));

        // Browser tab
        browserFragment.theme = mediaData;
        Log.e(browserFragment.tag, "onThemeChanged: ");
        browserFragment.headerIcon.setColorFilter(Color.parseColor(mediaData.surfaceColor));
        ThemeBackgroundHelper backgroundHelper = new ThemeBackgroundHelper(browserFragment.context, mediaData);
        View searchBox = browserFragment.searchBox;
        // The search box gets a rounded outline with 25dp corners and a 2dp stroke in the theme's
        // accent color, converted to pixels by the helper.
        synchronized (backgroundHelper) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(backgroundHelper.dpToPx(25));
            drawable.setStroke(backgroundHelper.dpToPx(2), Color.parseColor(backgroundHelper.theme.accentColor));
            searchBox.setBackground(drawable);
        }
        browserFragment.searchInput.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        browserFragment.searchInput.setHintTextColor(Color.parseColor(mediaData.dividerColor));
        browserFragment.searchIcon.setColorFilter(Color.parseColor(mediaData.surfaceColor));

        // Settings tab
        settingFragment.themeIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.languageIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.privacyIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.rateIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.shareIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.feedbackIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.moreAppsIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.aboutIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.versionIcon.setColorFilter(Color.parseColor(mediaData.onSurfaceColor));
        TextView shareText = settingFragment.shareText;
        int defaultValue = MediaConstants.DEFAULT_VALUE;
        shareText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.headerText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.themeText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.languageText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.privacyText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.rateText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.feedbackText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.moreAppsText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.aboutText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.versionText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));
        settingFragment.footerText.setTextColor(Color.parseColor(mediaData.onSurfaceColor));

        // theme was replaced at the top, so the selected tab's icon gets the new surface color and
        // the others go white. This matches what onClick sets for the same tab.
        switch(selectedTab)
        {
            case 1:videoIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                audioIcon.setColorFilter(getResources().getColor(R.color.white));
                browserIcon.setColorFilter(getResources().getColor(R.color.white));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));
                break;
            case 2 : StringUtils.setColorTint(this,R.color.white,videoIcon);
                audioIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                browserIcon.setColorFilter(getResources().getColor(R.color.white));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));break;
            case 3:
                StringUtils.setColorTint(this,R.color.white,videoIcon);
                StringUtils.setColorTint(this,R.color.white,audioIcon);
                browserIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                settingIcon.setColorFilter(getResources().getColor(R.color.white));break;
            case 4: StringUtils.setColorTint(this,R.color.white,videoIcon);
                StringUtils.setColorTint(this,R.color.white,audioIcon);
                StringUtils.setColorTint(this,R.color.white,browserIcon);
                settingIcon.setColorFilter(Color.parseColor(theme.surfaceColor));break;
        }
        // refresh() comes last, after every view already has the new colors and background.
        backgroundImage.setBackground(MediaUtils.getDrawableByName(activity, theme.themeId));
        videoFragment.refresh();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SettingsFragment settingsFragment = this.settingFragment;
        if (settingsFragment != null) {
            Objects.requireNonNull(settingsFragment);
            if (requestCode == 1001) {
                settingsFragment.loadNativeAd();
            }
        }
        if (requestCode == 1002 && this.videoFragmentContainer != null && this.videoFragment != null && this.videoFragment.refreshButton != null) {
            this.videoFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLlAudio:
                selectedTab = 2;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    audioIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                this.audioButton.setSelected(true);
                this.videoButton.setSelected(false);
                browserButton.setSelected(false);
                this.settingButton.setSelected(false);
                this.audioFragmentContainer.setVisibility(0);
                this.videoFragmentContainer.setVisibility(8);
                browserFragmentContainer.setVisibility(8);
                this.settingFragmentContainer.setVisibility(8);
                return;
            case R.id.btnLlBrowser:
                selectedTab = 3;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    browserIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                browserButton.setSelected(true);
                this.audioButton.setSelected(false);
                this.videoButton.setSelected(false);
                this.settingButton.setSelected(false);
                audioFragmentContainer.setVisibility(8);
                videoFragmentContainer.setVisibility(8);
                browserFragmentContainer.setVisibility(0);
                settingFragmentContainer.setVisibility(8);
                return;
            case R.id.btnLlSetting:
                selectedTab = 4;
                if (theme != null) {
                    StringUtils.setColorTint(this,R.color.white,videoIcon);
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    settingIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                }
                this.settingButton.setSelected(true);
                this.audioButton.setSelected(false);
                this.videoButton.setSelected(false);
                browserButton.setSelected(false);
                this.audioFragmentContainer.setVisibility(8);
                this.videoFragmentContainer.setVisibility(8);
                browserFragmentContainer.setVisibility(8);
                this.settingFragmentContainer.setVisibility(0);
                return;
            case R.id.btnLlVideo:
                selectedTab = 1;
                if (theme != null) {
                    videoIcon.setColorFilter(Color.parseColor(theme.surfaceColor));
                    StringUtils.setColorTint(this,R.color.white,audioIcon);
                    StringUtils.setColorTint(this,R.color.white,browserIcon);
                    StringUtils.setColorTint(this,R.color.white,settingIcon);
                }
                this.videoButton.setSelected(true);
                this.audioButton.setSelected(false);
                browserButton.setSelected(false);
                this.settingButton.setSelected(false);
                this.videoFragmentContainer.setVisibility(0);
                this.audioFragmentContainer.setVisibility(8);
                browserFragmentContainer.setVisibility(8);
                this.settingFragmentContainer.setVisibility(8);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPathSelected(String path) {
        
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView imageView = (ImageView) dialog.findViewById(R.id.exit);
        final ImageView imageView2 = (ImageView) dialog.findViewById(R.id.smile_1);
        final ImageView imageView3 = (ImageView) dialog.findViewById(R.id.smile_2);
        final ImageView imageView4 = (ImageView) dialog.findViewById(R.id.smile_3);
        final ImageView imageView5 = (ImageView) dialog.findViewById(R.id.smile_4);
        final ImageView imageView6 = (ImageView) dialog.findViewById(R.id.smile_5);
        // Tapping face n shows faces 1 to n with their _press drawables and the rest plain. Each
        // handler sets all five faces, so the row stays consistent whatever was tapped before.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,imageView2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2,imageView3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3,imageView4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,imageView5);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,imageView6);

            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,imageView3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,imageView2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3,imageView4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,imageView5);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,imageView6);

            }
        });
        // Face 3 only thanks the user, and faces 4 and 5 open the store listing. Faces 1 and 2
        // change nothing but the images.
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3_press,imageView4);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,imageView2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,imageView3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4,imageView5);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5,imageView6);
                Toast.makeText(VideoMainActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4_press,imageView5);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,imageView2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,imageView3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g3_press,imageView4);
                imageView6.setImageDrawable(VideoMainActivity.this.getResources().getDrawable(R.drawable.g5));
                // The store link is built from this app's package name. If no app handles the
                // market scheme, the exception is caught and a toast is shown instead of a crash.
                Uri parse = Uri.parse("market://details?id=" + VideoMainActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    VideoMainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(VideoMainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g5_press,imageView6);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g1_press,imageView2);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g2_press,imageView3);
                StringUtils.setDrawable(VideoMainActivity.this,R.drawable.g4_press,imageView5);
                imageView4.setImageDrawable(VideoMainActivity.this.getResources().getDrawable(R.drawable.g3_press));
                Uri parse = Uri.parse("market://details?id=" + VideoMainActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    VideoMainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(VideoMainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The ad manager gets the application context, which outlives this activity, since
                // the activity finishes once the ad is dismissed.
                AppController.getInstance().adManager.context = VideoMainActivity.this.getApplicationContext();
                AppController.getInstance().adManager.show(new FullScreenAdManager.AdDismissListener() {
                    @Override
                    public void onDismissed(Context context) {
                        // The thank-you screen and finish() run only from the ad's dismiss
                        // callback, so leaving waits for the ad to close. If the callback never
                        // fires, this activity stays open.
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
