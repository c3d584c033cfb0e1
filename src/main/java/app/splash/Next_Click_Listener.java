package app.splash;

import android.view.View;

import app.ui.BaseActivity;

/**
 * The guide's Go/Next/Got it/Start button: moves on one page, and on the last page ends the guide
 * with the storage permission request.
 */
public class Next_Click_Listener implements View.OnClickListener {
    public SplashGuideFragment fragment;

    public Next_Click_Listener(SplashGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int next = fragment.viewPager.getCurrentItem() + 1;
        if (next < fragment.viewPager.getAdapter().getCount()) {
            fragment.viewPager.setCurrentItem(next, true);
        } else {
            ((BaseActivity) fragment.requireActivity()).requestStoragePermissions();
        }
    }
}
