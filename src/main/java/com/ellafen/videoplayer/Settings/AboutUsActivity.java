/*
 * Shows an about screen with the app version and four actions: check for updates, share the app,
 * open the privacy page and rate the app. onCreate binds the views, fills the version label from
 * the package manager and sizes the scroll view to the screen height. The update action applies a
 * remote config fetch interval, runs a fetch-and-activate task chain and hands the outcome to an
 * UpdateChecker through UpdateFetchListener. onThemeLoaded recolours the background, icons and
 * text from a ThemeData.
 */
package com.ellafen.videoplayer.Settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellafen.videoplayer.AppController;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.StartIntro.WebActivity;

import h4.UpdateChecker;
import h4.UpdateFetchListener;

import app.mediautil.MediaUtils;

import com.google.firebase.remoteconfig.DropFetchResponse;
import com.google.firebase.remoteconfig.SetConfigSettingsCall;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.ActivateContinuation;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.FetchIfCacheExpired;

import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;

import app.ui.BaseActivity;
import app.ui.ThemeData;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, UpdateChecker.OnUpdateListener, UpdateChecker.OnCheckListener {

    public Activity activity;

    public ImageView backgroundImage, updateIcon, shareIcon, privacyIcon, rateIcon;
    public ImageView backButton;

    public TextView aboutText, versionText, updateText, shareText, privacyText, rateText;

    public LinearLayout checkUpdateLayout, shareLayout, privacyLayout, rateLayout;

    public ScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        backgroundImage = findViewById(R.id.ivBackground);

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        aboutText = findViewById(R.id.tvAbout);
        versionText = findViewById(R.id.tvVersion);
        updateIcon = findViewById(R.id.ivUpdate);
        updateText = findViewById(R.id.tvUpdate);

        checkUpdateLayout = findViewById(R.id.llCheckForUpdate);
        checkUpdateLayout.setOnClickListener(this);

        shareIcon = findViewById(R.id.ivShare);
        shareText = findViewById(R.id.tvShare);

        shareLayout = findViewById(R.id.llShare);
        shareLayout.setOnClickListener(this);


        privacyIcon = findViewById(R.id.ivPrivacyPolicy);
        privacyText = findViewById(R.id.tvPrivacy);

        privacyLayout = findViewById(R.id.llPrivacy);
        scrollView = findViewById(R.id.scrollView);
        privacyLayout.setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView);

        rateIcon = findViewById(R.id.ivRateUs);
        rateText = findViewById(R.id.tvRateUs);

        rateLayout = findViewById(R.id.llRateUs);
        rateLayout.setOnClickListener(this);

        // Set only here. The update, share, privacy and rate cases in onClick all read it, so they
        // depend on onCreate having run first.
        activity=this;

        PackageInfo packageInfo;
        try {
            // Flags of 0 ask for no extra package data, because only versionName is read. For
            // example, a versionName of "2.1" shows "Version 2.1". If the lookup fails, the label
            // is hidden instead of showing partial text.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionText.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setVisibility(View.GONE);
        }


        // Replaces the scroll view's layout params with full width and a fixed height of
        // getScreenHeight() pixels.
        scrollView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                getScreenHeight()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCheckForUpdate:
                // The checker is built before the fetch starts but only gets the result through
                // UpdateFetchListener when the task chain completes, which is after this click has
                // returned.
                UpdateChecker checker =new UpdateChecker(activity,this,this);
                // Fetch remote config and pass the result to the update checker.
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                // Throws if the default FirebaseApp has been deleted, before any remote config
                // object is touched.
                firebaseApp.checkNotDeleted();
                FirebaseRemoteConfig remoteConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent.class).getDefault();
                FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                // 3600 seconds is one hour. Tasks.call runs SetConfigSettingsCall on
                // remoteConfig.executor, so the setting is applied asynchronously rather than
                // before the next statement.
                settingsBuilder.minimumFetchInterval = 3600L;
                FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
                Tasks.call(remoteConfig.executor, new SetConfigSettingsCall(remoteConfig, settings));
                ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
                // Uses the stored "minimum_fetch_interval_in_seconds" value, or the default when none
                // is stored.
                long minimumFetchInterval = fetchHandler.metadata.values.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
                // The chain reads the cached fetched configs and passes them with
                // minimumFetchInterval to FetchIfCacheExpired. It then drops the fetch response
                // and activates through ActivateContinuation. The onSuccessTask steps run only if
                // the step before succeeded, but addOnCompleteListener fires on success or
                // failure, so UpdateFetchListener always sees the final outcome.
                fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new FetchIfCacheExpired(fetchHandler, minimumFetchInterval)).onSuccessTask(DropFetchResponse.INSTANCE)
                        .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig)).addOnCompleteListener(new UpdateFetchListener(checker, remoteConfig));
                break;

            case R.id.llShare:
                // The bitmap's resources and the content resolver come from the application object
                // rather than this activity. FLAG_ACTIVITY_NEW_TASK is set on the send intent.
                Application application = AppController.getInstance();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Use best Video player pro App - " + "https://play.google.com/store/apps/details?id=com.ellafen.videoplayer&hl=en");
                // Every tap inserts another copy of the banner bitmap into MediaStore images, and
                // shares the string that insertImage returns as a Uri. When the insert fails
                // (null), the text alone is shared.
                String image = MediaStore.Images.Media.insertImage(application.getContentResolver(),
                                BitmapFactory.decodeResource(application.getResources(), R.drawable.banner), null, null);
                if (image != null)
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                else
                    intent.setType("text/plain");
                // Only the chooser is started. The EXTRA_STREAM and type settings above decide
                // whether targets get an image plus text or text alone.
                activity.startActivity(Intent.createChooser(intent, "Share Image using"));
                break;

            case R.id.llPrivacy:
                // FLAG_ACTIVITY_NEW_TASK is set here too, even though the intent is started from
                // an activity context.
                activity.startActivity(new Intent(activity, WebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.llRateUs:
                // Rating is handed entirely to AppController, with this activity passed as the
                // context.
                AppController.getInstance().openPlayStore(activity);
                break;

            case R.id.ivBack:onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Recolours the screen for the chosen theme. Every colour string must be one that
     * Color.parseColor accepts, or it throws IllegalArgumentException. The version text uses
     * secondaryTextColor as a secondary tone.
     */
    @Override
    public void onThemeLoaded(ThemeData theme) {
        // themeImage is a drawable name resolved by MediaUtils.getDrawableByName, not a colour
        // string, so parseColor never sees it.
        backgroundImage.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
        backButton.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        aboutText.setTextColor(Color.parseColor(theme.onSurfaceColor));
        versionText.setTextColor(Color.parseColor(theme.secondaryTextColor));
        // The icons and labels of the update, rate, share and privacy rows all share
        // onSurfaceColor. A bad colour string throws on the first parse, so the views after it
        // keep their old colours.
        updateIcon.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        rateIcon.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        shareIcon.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        privacyIcon.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        updateText.setTextColor(Color.parseColor(theme.onSurfaceColor));
        rateText.setTextColor(Color.parseColor(theme.onSurfaceColor));
        shareText.setTextColor(Color.parseColor(theme.onSurfaceColor));
        privacyText.setTextColor(Color.parseColor(theme.onSurfaceColor));
    }
}
