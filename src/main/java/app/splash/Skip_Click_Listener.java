package app.splash;

import android.view.View;

import app.ui.BaseActivity;

/** The guide's Skip: ends the guide at once with the storage permission request. */
public class Skip_Click_Listener implements View.OnClickListener {
    public SplashGuideFragment fragment;

    public Skip_Click_Listener(SplashGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.requireActivity()).requestStoragePermissions();
    }
}
