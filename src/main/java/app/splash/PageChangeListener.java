package app.splash;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shows Skip on every guide page but the last, where the button already reads Start. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public SplashGuideFragment fragment;

    public PageChangeListener(SplashGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == fragment.viewPager.getAdapter().getCount() - 1;
        fragment.skipText.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }
}
