/*
 * Base activity that makes the system bars transparent, keeps handles to itself and the shared
 * AppPreferences, and reloads the saved theme whenever a layout resource is set. Theme changes go
 * through applyTheme, which stores DEFAULT_THEME and then starts AppPaths.loadThemeAsync with this
 * activity as the MediaCallback. Storage permission requests go through Dexter and end in
 * onPermissionsGranted, onPermissionsDenied or a settings dialog. Returning from that dialog,
 * under request code 301, repeats the request. onCreate must run first, because it sets context,
 * activity, themeListener and preferenceManager, which the other methods read.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ellafen.videoplayer.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.mediautil.AppPaths;
import app.mediautil.MediaCallback;
import app.prefs.AppPreferences;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements MediaCallback {
    public Context context;
    public Activity activity;
    public AppPreferences preferenceManager;
    public MediaCallback themeListener;
    public static final int defaultFlags = 0;
    /**
     * Read and write storage are requested together, so the granted branch runs only when the user
     * allows both.
     */
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the translucent status flag while drawing bar backgrounds is what lets the
        // transparent status and navigation colours below take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // All three point at this same object; they stay null until this point, so calling
        // showSettingsDialog, requestStoragePermissions or setContentView earlier fails.
        context = this;
        activity = this;
        themeListener = this;

        preferenceManager = AppPreferences.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * getRealMetrics counts the full display, including areas covered by system bars, so the
     * height can exceed the window's usable height.
     */
    public final int getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Stores the theme's key, reads the key back through AppPreferences and starts an async load;
     * an empty stored key falls back to themeBlack, so a theme whose themeKey is "" loads
     * themeBlack.
     */
    public void applyTheme(ThemeData theme) {

        AppPreferences preferences = AppPreferences.getInstance(this);
        SharedPreferences.Editor editor = AppPreferences.appContext.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("DEFAULT_THEME", theme.themeKey);
        // commit writes synchronously, so the write is finished before the key is read back below.
        editor.commit();

        String themeKey = preferences.getString("DEFAULT_THEME");
        if (themeKey.equalsIgnoreCase(""))
            AppPaths.loadThemeAsync(context, "themeBlack", themeListener);

        else AppPaths.loadThemeAsync(context, themeKey, themeListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The delegate is called directly, then a theme load starts on every call, using the
        // stored key or themeBlack when it is empty; the result arrives through onThemeLoaded or
        // onThemeLoadFailed.
        getDelegate().setContentView(layoutResID);

        String key = AppPreferences.getInstance(activity).getString("DEFAULT_THEME");
        AppPaths.loadThemeAsync(activity, key.equalsIgnoreCase("") ? "themeBlack" : key, themeListener);
    }


    /**
     * Exactly one of granted, denied or the settings dialog follows each check; Dexter errors are
     * treated as a denial.
     */
    public void requestStoragePermissions() {
        Dexter.withActivity(activity)
                .withPermissions(storagePermissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // All requested permissions must be granted; if only one of the two is
                            // granted, this branch does not run.
                            onPermissionsGranted();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        } else {
                            // Reached when at least one permission was refused but none is
                            // permanently denied, so asking again later can still show the system
                            // prompt.
                            onPermissionsDenied();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        onPermissionsDenied();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Empty hooks; subclasses override them to react to the permission outcome.
     */
    public void onPermissionsGranted() {

    }

    public void onPermissionsDenied() {

    }

    /**
     * Used when a permission is permanently denied, since the system prompt will no longer appear
     * and only app settings can grant it.
     */
    public void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use all feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Request code 301 makes onActivityResult check the permissions again when the
                // user comes back from settings.
                activity.startActivityForResult(intent, 301);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();

    }


    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 103 needs RESULT_OK and reapplies the current theme, which also stores its key;
        // code 301 repeats the permission check whatever the result code.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            ThemeData theme = AppPaths.loadCurrentTheme(context);
            applyTheme(theme);
        } else if (requestCode == 301) {
            requestStoragePermissions();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Empty callbacks; subclasses override them to apply the loaded theme or handle a load error.
     */
    @Override
    public void onThemeLoaded(ThemeData theme) {

    }

    @Override
    public void onThemeLoadFailed(String error) {

    }
}
