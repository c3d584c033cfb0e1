package h4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ellafen.videoplayer.AppController;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Compares the latest version named in Remote Config with the installed one and tells the
 * listeners. The listeners' default methods hold the dialog and toasts, so an activity that only
 * declares them gets the whole flow.
 */
public class UpdateChecker {

    /** Remote Config key holding the newest published versionName. */
    public static final String KEY_LATEST_VERSION = "latest_version";

    public interface OnUpdateListener {
        /** A newer version is published: offer the Play Store page. */
        default void onUpdateNeeded(final Activity activity, String latestVersion) {
            new AlertDialog.Builder(activity)
                    .setTitle("New version available")
                    .setMessage("Please update the app to version " + latestVersion + ".")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppController.getInstance().openPlayStore(activity);
                        }
                    })
                    .setNegativeButton("No, thanks", null)
                    .show();
        }
    }

    public interface OnCheckListener {
        default void onUpToDate(Activity activity) {
            Toast.makeText(activity, "App is up to date", Toast.LENGTH_SHORT).show();
        }

        default void onCheckFailed(Activity activity) {
            Toast.makeText(activity, "Could not check for update", Toast.LENGTH_SHORT).show();
        }
    }

    public final Activity activity;
    public final OnUpdateListener updateListener;
    public final OnCheckListener checkListener;

    public UpdateChecker(Activity activity, OnUpdateListener updateListener, OnCheckListener checkListener) {
        this.activity = activity;
        this.updateListener = updateListener;
        this.checkListener = checkListener;
    }

    /** Called once the fetch is done; an unsuccessful fetch checks nothing. */
    public void onFetched(boolean successful, FirebaseRemoteConfig remoteConfig) {
        if (!successful) {
            checkListener.onCheckFailed(activity);
            return;
        }
        String latest = remoteConfig.getString(KEY_LATEST_VERSION);
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "";
        }
        if (latest.isEmpty() || latest.equals(installed)) {
            checkListener.onUpToDate(activity);
        } else {
            updateListener.onUpdateNeeded(activity, latest);
        }
    }
}
