/*
 * Exercises BaseActivity's storage-permission flow and its theme loading through Screen, a
 * subclass that records each callback in a field. Requests go through Dexter, which starts an
 * activity of its own. The deny helper feeds that activity a refusal and drains the main looper so
 * the answer reaches Screen. With a rationale available, a refusal reports "denied". Without one,
 * no callback fires and a dialog leads to the app-details settings page, whose result re-checks
 * the permissions. The theme test runs AsyncTask work inline and reads the theme name from the
 * "Video Player" preferences.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {
    /**
     * Read and write storage are always requested together, and both helpers loop over this same
     * array.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static class Screen extends BaseActivity {
        String outcome;
        ThemeData theme;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A platform list-item layout is enough here, because setContentView is what starts
            // the theme load.
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        public void onPermissionsGranted() {
            outcome = "granted";
        }

        @Override
        public void onPermissionsDenied() {
            outcome = "denied";
        }

        @Override
        public void onThemeLoaded(ThemeData theme) {
            this.theme = theme;
        }
    }

    /**
     * Each storage permission gets the same rationale answer, so the flow cannot see a mix of the
     * two.
     */
    private static void rationale(boolean show) {
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** Runs the Dexter screen that the request started and denies in the system dialog. */
    private static void deny(Screen screen) {
        Intent dexter = shadowOf(screen).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Both results are denials, in the same order as STORAGE.
        Robolectric.buildActivity(DexterActivity.class, dexter).create().get().onRequestPermissionsResult(
                42, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePermissionsGrantedDeniedAndPermanentlyDeniedGoToSettings() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // With both permissions already granted, a single looper drain is enough to reach
        // onPermissionsGranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.requestStoragePermissions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("granted", screen.outcome);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // Resetting outcome before each phase means an assertion can only see the callback from
        // that phase.
        screen.outcome = null;
        rationale(true);
        screen.requestStoragePermissions();
        deny(screen);
        assertEquals("denied", screen.outcome);

        screen.outcome = null;
        rationale(false);
        screen.requestStoragePermissions();
        deny(screen);
        // A null outcome means neither onPermissionsGranted nor onPermissionsDenied was called for
        // a refusal without rationale.
        assertNull(screen.outcome);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Started activities are read in order until the one with request code 301, which is the
        // settings page opened from the dialog.
        do {
            settings = shadowOf(screen).getNextStartedActivityForResult(); // skips Dexter's own starts
        } while (settings.requestCode != 301);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Permissions are granted before the settings result returns, and RESULT_CANCELED still
        // leads to "granted", so the re-check reads the real permission state rather than the
        // result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("granted", screen.outcome);
    }

    @Test
    public void storedThemeIsLoadedOnSetContentViewAndReloadedOnResult103() {
        // AsyncTask background work runs on the calling thread, so the theme is ready after one
        // looper drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RuntimeEnvironment.getApplication().getSharedPreferences("Video Player", 0).edit()
                .putString("DEFAULT_THEME", "themeBlue").commit();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("themeBlue", screen.theme.themeKey);
        // The stored key "themeBlue" resolves to the primary colour #ff42a5f5.
        assertEquals("#ff42a5f5", screen.theme.primaryColor);

        RuntimeEnvironment.getApplication().getSharedPreferences("Video Player", 0).edit()
                .putString("DEFAULT_THEME", "themeRed").commit();
        // Result code 103 makes the activity read the preference again, picking up the newly
        // stored "themeRed".
        screen.onActivityResult(103, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("themeRed", screen.theme.themeKey);
    }
}
