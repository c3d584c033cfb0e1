/*
 * Shows the theme screen, which holds a two-column grid and a header recolored from the current
 * theme. onCreate binds the views, sizes the main layout to the screen height, and only then
 * starts a ThemeReadTask. onThemeLoaded stores the theme and recolors the title, back button and
 * background. Every exit sets RESULT_OK. A RESULT_OK returned for request code 55 closes this
 * screen as well.
 */
package com.ellafen.videoplayer.ThemeAct;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import app.theme.ThemeReadTask;
import app.theme.ThemeListAdapter;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

public class ThemeActivity extends BaseActivity implements View.OnClickListener {
    public Activity activity;
    public TextView titleView;
    public ImageView backButton,backgroundView;
    public RecyclerView themeRecycler;
    /**
     * Last theme passed to onThemeLoaded; null until then.
     */
    public ThemeData currentTheme;
    public static final int DEFAULT_INDEX = 0;
    public ThemeListAdapter themeAdapter;
    public StringBuilder themeJson;

    public String logTag = "ThemeActivity";

    public LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        activity = this;

        backgroundView = findViewById(R.id.ivBackground);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tvThemes);
        themeRecycler = findViewById(R.id.rcvThemes);

        // Two spans per row, scrolling vertically, not reversed.
        themeRecycler.setLayoutManager(new GridLayoutManager(
                activity, 2, RecyclerView.VERTICAL, false));

        mainLayout = findViewById(R.id.llMainLayout);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight());
        mainLayout.setLayoutParams(params);

        // This starts after all views are bound, since onThemeLoaded uses them.
        new ThemeReadTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeLoaded(ThemeData themeData) {
        currentTheme = themeData;
        // themeAdapter may still be null here, so the check lets a theme arrive before any adapter
        // is attached.
        if (themeAdapter != null)
            themeAdapter.notifyDataSetChanged();
        titleView.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        backButton.setColorFilter(Color.parseColor(themeData.onSurfaceColor));
        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, themeData.themeImage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for request 55 closes this screen, which then reports RESULT_OK
        // to its own caller; other results leave it open.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The back button and system back both end here, so the caller always gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
