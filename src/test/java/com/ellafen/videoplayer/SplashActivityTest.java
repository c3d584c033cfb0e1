/*
 * Tests the splash screen's timing and routing. launch sets up a splash for an intent, wait
 * advances the main looper's clock, guideShown looks for the guide fragment, and grant answers the
 * storage request that the Dexter library starts as its own activity. One test counts AsyncTasks
 * across offline and online launches and follows the 4 second delay to the guide or to the main
 * screen. The other checks pushed links.
 */
package com.ellafen.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.mediautil.FakeMediaProvider;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts AsyncTasks run through the executor override; each counted launch resets it to 0.
     */
    private int tasks;

    public static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean guideShown(SplashActivity splash) {
        return splash.getSupportFragmentManager().findFragmentByTag("splashGuideFragment") != null;
    }

    /** Lets Dexter's screen, started by the permission request, answer "granted". */
    public static Intent grant(SplashActivity splash) {
        Intent dexter = shadowOf(splash).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Both storage permissions are reported granted, matching the grant just made, and the
        // looper is then idled so the splash's callback runs and starts its next screen.
        Robolectric.buildActivity(DexterActivity.class, dexter).create().get().onRequestPermissionsResult(
                42, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    private int launchCountingTasks() {
        tasks = 0;
        launch(new Intent(app, SplashActivity.class));
        return tasks;
    }

    @Test
    public void firstOnlineLaunchRunsTheTaskOnceThenGuideOrPermissionsAfter4sThenMain() {
        FakeMediaProvider.install();
        // Each AsyncTask runs inline on the calling thread and bumps tasks, so a launch's count is
        // final as soon as launch returns.
        ShadowPausedAsyncTask.overrideExecutor(r -> { tasks++; r.run(); });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int offline = launchCountingTasks();
        assertEquals("0", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        shadowOf(cm).setActiveNetworkInfo(online);
        int first = launchCountingTasks();
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        // The first online launch runs one task more than offline and records "1" under gm; the
        // next launch runs the same count as offline, so the task runs only once.
        assertEquals(offline + 1, first);
        assertEquals(offline, launchCountingTasks());

        SplashActivity splash = launch(new Intent(app, SplashActivity.class));
        wait(3900);
        assertTrue(!guideShown(splash) && shadowOf(splash).getNextStartedActivity() == null);
        // Nothing happens at 3900 ms; the last 100 ms reaches the 4000 ms delay and shows the
        // guide on a first launch.
        wait(100);
        assertTrue(guideShown(splash));

        // Clearing the first-launch flag skips the guide, so the delay ends in the permission
        // request and then the main screen.
        app.getSharedPreferences("Video Player", 0).edit().putBoolean("IS_FIRST_TIME_LAUNCH", false).commit();
        splash = launch(new Intent(app, SplashActivity.class));
        wait(4000);
        assertTrue(!guideShown(splash));
        assertEquals(VideoMainActivity.class.getName(), grant(splash).getComponent().getClassName());
    }

    @Test
    public void pushedLinkOpensAndEveryPushGoesOn() {
        Intent push = new Intent(app, SplashActivity.class).putExtra("type", "link").putExtra("message", "https://example.com/news");
        SplashActivity splash = launch(push);
        // A link push opens a browsable view intent right away, before the splash delay runs out.
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        wait(4000);
        assertTrue(guideShown(splash));

        // putExtra changes push itself, so the first case is the same link push with an empty
        // message; the second has a null type.
        for (Intent goesOn : new Intent[]{push.putExtra("message", ""), new Intent(app, SplashActivity.class).putExtra("type", (String) null)}) {
            splash = launch(goesOn);
            assertNull(shadowOf(splash).getNextStartedActivity());
            wait(4000);
            assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("splashGuideFragment"));
        }
    }
}
