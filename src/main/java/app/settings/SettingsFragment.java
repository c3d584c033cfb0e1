/*
 * Builds the settings tab. It binds the icon and text views to public fields, gives eleven rows
 * one shared click listener, shows the installed version name and loads a small native ad. onClick
 * maps each row id to one action: opening an in-app screen, the system language settings, the
 * store page, a share sheet or a mail chooser.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.FragmentSetting.FavouriteActivity;
import com.ellafen.videoplayer.FragmentSetting.HistoryActivity;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Settings.AboutUsActivity;
import com.ellafen.videoplayer.Settings.SettingActivity;
import com.ellafen.videoplayer.StartIntro.WebActivity;
import com.ellafen.videoplayer.ThemeAct.ThemeActivity;

import app.ads.NativeAdLoader;
import app.prefs.AppPreferences;

/**
 * Settings tab of the main screen. VideoMainActivity tints its icons and texts with the theme.
 * The theme row is started from the activity with request 103, whose RESULT_OK BaseActivity
 * answers by re-applying the theme.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and null before it runs; public so they can be tinted from outside.
     */
    public ImageView themeIcon, languageIcon, privacyIcon, rateIcon, shareIcon, feedbackIcon, moreAppsIcon, aboutIcon,
            versionIcon;
    public TextView shareText, headerText, themeText, languageText, privacyText, rateText, feedbackText, moreAppsText,
            aboutText, versionText, footerText;
    /**
     * Container the native ad is drawn into; null when the inflated layout lacks it.
     */
    public RelativeLayout nativeAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        themeIcon = view.findViewById(R.id.ivTheme);
        languageIcon = view.findViewById(R.id.ivLanguage);
        privacyIcon = view.findViewById(R.id.ivPrivacy);
        rateIcon = view.findViewById(R.id.ivRate);
        shareIcon = view.findViewById(R.id.ivShare);
        feedbackIcon = view.findViewById(R.id.ivFeedback);
        moreAppsIcon = view.findViewById(R.id.ivMoreApps);
        aboutIcon = view.findViewById(R.id.ivAbout);
        versionIcon = view.findViewById(R.id.ivVersion);
        headerText = view.findViewById(R.id.tvSettingHeader);
        themeText = view.findViewById(R.id.tvTheme);
        languageText = view.findViewById(R.id.tvLanguage);
        privacyText = view.findViewById(R.id.tvPrivacy);
        rateText = view.findViewById(R.id.tvRate);
        shareText = view.findViewById(R.id.tvShare);
        feedbackText = view.findViewById(R.id.tvFeedback);
        moreAppsText = view.findViewById(R.id.tvMoreApps);
        aboutText = view.findViewById(R.id.tvAbout);
        versionText = view.findViewById(R.id.tvVersion);
        footerText = view.findViewById(R.id.tvFooter);
        nativeAdView = view.findViewById(R.id.nativeAdView);
        // Every id listed must exist in fragment_setting, or findViewById returns null and
        // setOnClickListener throws; onClick handles exactly these eleven ids.
        for (int id : new int[]{R.id.llTheme, R.id.llLanguage, R.id.llPrivacy, R.id.llRate, R.id.llShare,
                R.id.llFeedback, R.id.llMoreApps, R.id.llAbout, R.id.tvHistoryRow, R.id.tvFavouriteRow,
                R.id.tvSettingsRow}) {
            view.findViewById(id).setOnClickListener(this);
        }
        try {
            // The version comes from the installed package info; if the lookup fails, the row
            // still shows a plain label.
            versionText.setText("Version " + getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("Version");
        }
        // Runs after nativeAdView is bound, which the null check in loadNativeAd relies on.
        loadNativeAd();
        return view;
    }

    /**
     * No ad is shown to a user of the free (purchased) app.
     */
    public void loadNativeAd() {
        // The ad is also skipped when the layout has no ad container.
        if (nativeAdView == null || AppPreferences.getInstance(getActivity()).isFreeApp()) return;
        // Both listener callbacks are empty, so a failed load leaves the container as it was.
        new NativeAdLoader().load(getActivity(), nativeAdView, getString(R.string.admobSmallNative),
                new NativeAdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailed(String error) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Store page link of this package, used in the share text below.
        String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        switch (view.getId()) {
            case R.id.llTheme:
                // Started through the activity, not the fragment, so the result for request 103
                // arrives in the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), ThemeActivity.class), 103);
                break;
            case R.id.llLanguage:
                // Opens the system language screen; the app changes no locale itself here.
                startActivity(new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS));
                break;
            case R.id.llPrivacy:
                startActivity(new Intent(getActivity(), WebActivity.class));
                break;
            case R.id.llRate:
            // Rate and More apps fall through to the same store action.
            case R.id.llMoreApps:
                AppController.getInstance().openPlayStore(getActivity());
                break;
            case R.id.llShare:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "Use best Video player pro App - " + link);
                // The chooser shows the app picker each time, even when the user has set a default
                // app for sharing text.
                startActivity(Intent.createChooser(share, "Share using"));
                break;
            case R.id.llFeedback:
                // ACTION_SENDTO with a bare mailto: limits the choice to mail apps and leaves the
                // recipient for the user to enter.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
                startActivity(Intent.createChooser(mail, "Send feedback"));
                break;
            case R.id.llAbout:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            // History, favourites and settings open their own activities with no extras and no
            // result.
            case R.id.tvHistoryRow:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.tvFavouriteRow:
                startActivity(new Intent(getActivity(), FavouriteActivity.class));
                break;
            case R.id.tvSettingsRow:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
