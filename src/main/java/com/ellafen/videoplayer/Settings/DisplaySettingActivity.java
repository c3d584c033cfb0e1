/*
 * Shows one of three settings groups (display, playback or browser history), chosen by the int
 * extra "num", and binds six switches to boolean preferences. onCreate binds the views, shows the
 * group for the mode and hides the other two. It then loads each switch from preferenceManager
 * before attaching a listener that writes each toggle back. All six switches are bound whatever
 * the mode, even those in hidden groups. The history switch stores the negation of its checked
 * state. onThemeLoaded keeps the ThemeData and recolours the text, the back icon and each switch
 * thumb through tintSwitchThumb.
 */
package com.ellafen.videoplayer.Settings;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellafen.videoplayer.R;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

public class DisplaySettingActivity extends BaseActivity implements View.OnClickListener {

    public Activity activity;

    public ImageView backgroundImage;
    public ImageView backButton;
    public TextView settingsTitle;

    public TextView videoNameTitle, videoNameDesc;
    public Switch videoNameSwitch;

    public TextView historyTitle, historyDesc;
    public Switch historySwitch;

    public TextView resumeTitle, resumeDesc;
    public Switch resumeSwitch;

    public TextView gestureTitle, gestureDesc;
    public Switch gestureSwitch;

    public TextView continuesPlayTitle, continuesPlayDesc;
    public Switch continuesPlaySwitch;

    public TextView browserHistoryTitle, browserHistoryDesc;
    public Switch browserHistorySwitch;

    public ThemeData theme;

    public LinearLayout displaySettingLayout, mainLayout, playbackLayout, browserLayout;

    /**
     * 1 is display, 2 is playback and 3 is browser history. The field is overwritten from the
     * intent in onCreate.
     */
    public int selectedMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_display_setting);

        backgroundImage = findViewById(R.id.ivBackground);

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        settingsTitle = findViewById(R.id.tvSettings);

        videoNameTitle = findViewById(R.id.tvvideoName);
        videoNameDesc = findViewById(R.id.tvVidNameDes);
        videoNameSwitch = findViewById(R.id.switchShowVideoName);

        historyTitle = findViewById(R.id.tvHistory);
        historyDesc = findViewById(R.id.tvHistoryDes);
        historySwitch = findViewById(R.id.switchHistory);

        mainLayout = findViewById(R.id.llMainLayout);

        displaySettingLayout = findViewById(R.id.llDisplaySetting);

        resumeTitle = findViewById(R.id.tvResume);
        resumeDesc = findViewById(R.id.tvResumeDesc);
        resumeSwitch = findViewById(R.id.switchResume);

        gestureTitle = findViewById(R.id.tvGestureOpration);
        gestureDesc = findViewById(R.id.tvGestureDesc);
        gestureSwitch = findViewById(R.id.switchGestureOperation);

        continuesPlayTitle = findViewById(R.id.tvContinuesPlay);
        continuesPlayDesc = findViewById(R.id.tvContinuesPlayDesc);
        continuesPlaySwitch = findViewById(R.id.switchContinuesPlay);

        playbackLayout = findViewById(R.id.llPlayBackSetting);

        browserHistoryTitle = findViewById(R.id.tvBroHis);
        browserHistoryDesc = findViewById(R.id.tvBroHisDes);
        browserHistorySwitch = findViewById(R.id.switchBrowHist);

        browserLayout = findViewById(R.id.llBrowserSetting);

        // A missing extra gives 1. Any value other than 1, 2 or 3 matches no case, so the title
        // keeps its layout text and all three groups keep the visibility set in the layout.
        selectedMode = getIntent().getIntExtra("num", 1);
        switch (selectedMode){
            case 1 :
                settingsTitle.setText(getResources().getString(R.string.strDisplay));
                displaySettingLayout.setVisibility(View.VISIBLE);
                playbackLayout.setVisibility(View.GONE);
                browserLayout.setVisibility(View.GONE);
                break;

            case 2 :
                settingsTitle.setText(getResources().getString(R.string.strPlayback));
                displaySettingLayout.setVisibility(View.GONE);
                playbackLayout.setVisibility(View.VISIBLE);
                browserLayout.setVisibility(View.GONE);
                break;

            case 3 :
                settingsTitle.setText(getResources().getString(R.string.strBrowserHistory));
                displaySettingLayout.setVisibility(View.GONE);
                playbackLayout.setVisibility(View.GONE);
                browserLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Gives the main layout full width and exactly the screen height in pixels, replacing its
        // existing layout params.
        mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                getScreenHeight()));

        // Each switch is set from its stored value before its listener is attached, so this
        // initial setChecked fires no listener and writes nothing back. Every key here except the
        // history one defaults to true when unset.
        videoNameSwitch.setChecked(preferenceManager.getBoolean("SHOW_VIDEO_NAME", true));
        videoNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("SHOW_VIDEO_NAME", isChecked);
            }
        });

        // The history switch is inverted both ways. It shows the negation of
        // isShowingVideoHistory(), and a toggle writes the negation of isChecked to
        // SHOWING_VIDEO_HISTORY. For example, checking the switch writes false and unchecking it
        // writes true.
        historySwitch.setChecked(!preferenceManager.isShowingVideoHistory());
        historySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("SHOWING_VIDEO_HISTORY", !isChecked);

            }
        });

        // Unlike history, the resume, gesture, continuous play and browser history switches store
        // isChecked directly under their own keys.
        resumeSwitch.setChecked(preferenceManager.getBoolean("RESUME_VIDEO_WHERE_STOPPED", true));
        resumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("RESUME_VIDEO_WHERE_STOPPED", isChecked);
            }
        });

        // The listener writes on every toggle, and the key string must match the one read in
        // setChecked just above or the switch will not reflect the saved value.
        gestureSwitch.setChecked(preferenceManager.getBoolean("GESTURE_OPERATION", true));
        gestureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("GESTURE_OPERATION", isChecked);
            }
        });

        continuesPlaySwitch.setChecked(preferenceManager.getBoolean("CONTINUES_PLAY", true));
        continuesPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("CONTINUES_PLAY", isChecked);

            }
        });

        // BROWSER_HISTORY is only visible to the user in mode 3, but it is loaded and listened to
        // in every mode.
        browserHistorySwitch.setChecked(preferenceManager.getBoolean("BROWSER_HISTORY", true));
        browserHistorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceManager.putBoolean("BROWSER_HISTORY", isChecked);

            }
        });
    }

    @Override
    public void onThemeLoaded(ThemeData themeData) {
        // Stored first, because every tintSwitchThumb call below is passed this field rather than
        // the parameter. It stays null until the first theme load.
        theme=themeData;
        backgroundImage.setBackground(MediaUtils.getDrawableByName(activity, themeData.themeImage));
        // The back icon uses iconTint. Any colour string that Color.parseColor cannot parse throws
        // IllegalArgumentException and stops the rest of the recolouring.
        backButton.setColorFilter(Color.parseColor(themeData.iconTint));

        // Each of the six rows pairs an onSurfaceColor title with a secondaryTextColor
        // description, followed by a thumb tint.
        settingsTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        videoNameTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        videoNameDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(videoNameSwitch, theme);
        historyTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        historyDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(historySwitch, theme);
        resumeTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        resumeDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(resumeSwitch, theme);
        gestureTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        gestureDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(gestureSwitch, theme);
        continuesPlayTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        continuesPlayDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(continuesPlaySwitch, theme);
        browserHistoryTitle.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        browserHistoryDesc.setTextColor(Color.parseColor(themeData.secondaryTextColor));
        tintSwitchThumb(browserHistorySwitch, theme);
    }

    /**
     * Only the back icon is registered with this listener, so its one case covers every click that
     * arrives here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Tints the thumb with iconTint when checked and gray in every other state.
     */
    public static void tintSwitchThumb(Switch switchView, ThemeData theme) {
        // A ColorStateList takes the first state set that matches. The first set needs
        // state_checked, and the empty set matches any state, so it must stay last as the
        // fallback. For example, an unchecked thumb fails the first set and gets Color.GRAY.
        int states[][] = {{android.R.attr.state_checked}, {}};
        int colors[] = {Color.parseColor(theme.iconTint), Color.GRAY};

        // Tints the switch's current thumb drawable. Drawable.setTintList is available from API
        // 21.
        switchView.getThumbDrawable().setTintList(new ColorStateList(states, colors));
    }
}
