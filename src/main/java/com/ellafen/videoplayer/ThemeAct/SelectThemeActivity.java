/*
 * Lets the user swipe through themes shown as cards in a ViewPager and apply one of them. The
 * theme list and the starting index arrive as Intent extras, and each theme is wrapped and added
 * to ThemeCardAdapter. The current page sets the background image, the tint of the back button and
 * title, and the label of the use button. This happens once at startup and again on every page
 * change. Tapping use applies the shown theme, unless the app is not free and the theme is dark;
 * in that case it opens PurchaseActivity instead.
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.ellafen.videoplayer.Purchase.PurchaseActivity;
import com.ellafen.videoplayer.R;

import app.theme.CardFragmentAdapter;
import app.theme.ThemeWrapper;
import app.theme.ThemeCardAdapter;
import app.theme.CardScaleListener;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

import java.util.ArrayList;

public class SelectThemeActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;

    public TextView themeNameView,useButton;

    public ImageView backButton,backgroundView;
    public LinearLayout mainLayout;

    public ThemeCardAdapter themeAdapter;
    public CardFragmentAdapter fragmentAdapter;

    public CardScaleListener themeCardScaler;
    public CardScaleListener fragmentCardScaler;

    /**
     * Replaced in onCreate by the list from the Intent. Its order matches the pager pages, so a
     * page index is used directly as an index into it.
     */
    public ArrayList<ThemeData> themes = new ArrayList<>();
    /**
     * Index of the first page shown, taken from the "position" extra (0 if the extra is absent);
     * it must lie within themes or get() throws.
     */
    public int selectedPosition;

    public Activity activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_theme);

        backgroundView = findViewById(R.id.ivBackground);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        themeNameView = findViewById(R.id.tvThemeName);
        viewPager = findViewById(R.id.viewPager);
        useButton = findViewById(R.id.tvUse);
        useButton.setOnClickListener(this);
        mainLayout = findViewById(R.id.llMainLayout);

        activity = this;

        // Gives the main layout full width and a height equal to getScreenHeight().
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight());
        mainLayout.setLayoutParams(params);

        Intent intent = getIntent();
        selectedPosition = intent.getIntExtra("position", 0);
        // Callers must put an ArrayList of ThemeData under "themeList"; the loop below iterates it
        // without a null check.
        themes = (ArrayList<ThemeData>) intent.getSerializableExtra("themeList");

        viewPager = findViewById(R.id.viewPager);
        themeAdapter = new ThemeCardAdapter(this);
        for (ThemeData theme : themes) {
            ThemeWrapper wrapper = new ThemeWrapper(theme);
            // Each theme gets one card slot, so cardViews and themes grow in step and stay in the
            // same order.
            themeAdapter.cardViews.add(null);
            themeAdapter.themes.add(wrapper);
        }
        fragmentAdapter = new CardFragmentAdapter(getSupportFragmentManager(), 2 * getResources().getDisplayMetrics().density);
        themeCardScaler = new CardScaleListener(viewPager, themeAdapter);
        fragmentCardScaler = new CardScaleListener(viewPager, fragmentAdapter);
        viewPager.setAdapter(themeAdapter);
        themeCardScaler.setScaled(true);
        fragmentCardScaler.setScaled(true);
        // The theme scaler transforms each page as it scrolls; false keeps the pages' normal
        // drawing order.
        viewPager.setPageTransformer(false, themeCardScaler);
        // Keeps three pages on each side of the current one attached, so neighboring cards stay
        // built while swiping.
        viewPager.setOffscreenPageLimit(3);

        // The listener is added after this jump, so it does not fire for the starting page. The
        // block at the end of onCreate applies that page's look instead.
        viewPager.setCurrentItem(selectedPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // The label follows the same rule as onClick. In a non-free app a dark theme reads
                // "Premium" and leads to purchase; any other theme reads "Use".
                if (preferenceManager.isFreeApp())
                    useButton.setText("Use");
                else
                    useButton.setText(SelectThemeActivity.this.themes.get(position).isDark ? "Premium" : "Use");

                backButton.setColorFilter(Color.parseColor(themes.get(position).onSurfaceColor));
                themeNameView.setTextColor(Color.parseColor(themes.get(position).onSurfaceColor));
                backgroundView.setBackground(MediaUtils.getDrawableByName(activity, themes.get(position).themeImage));
            }
        });

        // Mirrors onPageSelected for the starting page, so the two must be changed together.
        if (preferenceManager.isFreeApp())
            useButton.setText("Use");
        else
            useButton.setText(themes.get(selectedPosition).isDark ? "Premium" : "Use");
        backgroundView.setBackground(MediaUtils.getDrawableByName(this, themes.get(selectedPosition).themeImage));
        backButton.setColorFilter(Color.parseColor(themes.get(selectedPosition).onSurfaceColor));
        themeNameView.setTextColor(Color.parseColor(themes.get(selectedPosition).onSurfaceColor));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every exit, whether or not a theme was applied.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.tvUse:
                // Reads the pager's current item rather than selectedPosition, because
                // selectedPosition is not updated when the user swipes.
                if (preferenceManager.isFreeApp() || !themes.get(viewPager.getCurrentItem()).isDark) {
                    applyTheme(themes.get(viewPager.getCurrentItem()));
                    Toast.makeText(activity, "Theme Changed", Toast.LENGTH_SHORT).show();
                    // After the theme is applied, the screen closes with RESULT_OK through
                    // onBackPressed.
                    onBackPressed();
                }
                else
                    startActivity(new Intent(activity, PurchaseActivity.class));
                return;
            default:
        }
    }
}
