/*
 * Shows the settings menu, made of four rows (about us, playback, browser, display) and a back
 * button, in a data-bound layout. onCreate binds the layout and makes this activity the click
 * handler for the four rows. onClick turns the clicked row's id into an Intent and starts it.
 * onThemeLoaded recolors the icons, texts and background from a ThemeData. Leaving by either the
 * back button or system back finishes with RESULT_OK.
 */
package com.ellafen.videoplayer.Settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;
import app.ui.binding.SettingBinding;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until onCreate sets it; onThemeLoaded and the listeners use it without a check.
     */
    public SettingBinding binding;
    /**
     * Same object as this; used as the Context for Intents and for the drawable lookup.
     */
    public Activity activity;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;

        // Sets activity_setting as the content view and binds the views it added.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // The four row layouts share this activity's onClick, which picks the target by view id;
        // the back button gets its own listener instead.
        binding.aboutUsLayout.setOnClickListener(this);
        binding.playBackLayout.setOnClickListener(this);
        binding.browserLayout.setOnClickListener(this);
        binding.displayLayout.setOnClickListener(this);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed so that the back button also reports
                // RESULT_OK.
                SettingActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Icons take iconTint; the back button and all texts take onSurfaceColor. Color.parseColor
     * throws IllegalArgumentException on a malformed string, so every color in themeData must
     * parse.
     */
    @Override
    public void onThemeLoaded(ThemeData themeData) {

        // Apply Theme
        binding.backgroundImage.setBackground(MediaUtils.getDrawableByName(activity, themeData.themeImage));

        // Set icon colors
        binding.backButton.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        binding.aboutUsIcon.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.aboutUsArrow.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.browserArrow.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.displayArrow.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.playBackArrow.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.displayIcon.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.browserIcon.setColorFilter(Color.parseColor(themeData.iconTint));
        binding.playBackIcon.setColorFilter(Color.parseColor(themeData.iconTint));

        // Set Text Colors
        binding.aboutUsText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.displayText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.playBackText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.browserText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.aboutUsDetail.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.browserDetail.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.playBackDetail.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.displayDetail.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        binding.titleText.setTextColor(Color.parseColor(themeData.onSurfaceColor));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finish, so a caller that started this screen for a result sees
        // success however the user leaves.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each matched case below replaces null, and unknown ids return early, so startActivity
        // never receives a null Intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llAboutUs:
                intent = new Intent(activity, AboutUsActivity.class);
                break;
            case R.id.llBrowser:
                // Browser, display and playback all open DisplaySettingActivity and differ only by
                // the "num" extra: 1 for display, 2 for playback, 3 for browser.
                intent = new Intent(activity, DisplaySettingActivity.class).putExtra("num", 3);
                break;
            case R.id.llDisplay:
                intent = new Intent(activity, DisplaySettingActivity.class).putExtra("num", 1);
                break;
            case R.id.llPlayBack:
                intent = new Intent(activity, DisplaySettingActivity.class).putExtra("num", 2);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
