/*
 * Drives the splash guide from start to finish. The test launches the splash screen through the
 * SplashActivityTest helpers, waits for the guide, then pages through it with the next button. On
 * each page it checks how the logo, format list and images move and what the button says. The skip
 * link and the last page's button must both reach the disclaimer through a permission grant, and
 * the disclaimer then starts the main screen. A second launch after that must show no guide and go
 * straight to the main screen.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellafen.videoplayer.FragmentBrowser.DisclaimerActivity;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.SplashActivity;
import com.ellafen.videoplayer.SplashActivityTest;
import com.ellafen.videoplayer.VideoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.mediautil.FakeMediaProvider;

@RunWith(RobolectricTestRunner.class)
public class SplashGuideFragmentTest {
    /** Lets the pager's scroll run, drawing frames as the screen does. */
    private static void frames(SplashActivity splash) {
        // Twenty steps of 50 ms give one second of main-looper time. The 1x1 bitmap only receives
        // the draw calls; its pixels are never read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            splash.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void pagesMoveTheViewsAndEveryWayOutAsksForPermissionsOnce() {
        // The fake media provider is installed before launch, so the splash and the main screen it
        // leads to query the fake store.
        FakeMediaProvider.install();
        SplashActivity splash = SplashActivityTest.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Waiting four seconds lets the splash get as far as its guide before the fragment's
        // fields are read.
        SplashActivityTest.wait(4000);
        SplashGuideFragment guide = splash.guideFragment;
        View logo = guide.logoImage, formats = guide.allFormatsLayout, next = guide.nextButton;
        TextView button = guide.buttonText;
        assertEquals(0f, logo.getTranslationX(), 0.5f);
        // On the first page the formats view sits one full screen width to the right, off screen,
        // while the logo rests at 0.
        assertEquals(guide.screenWidth, formats.getTranslationX(), 0.5f);
        assertEquals(0f, guide.powerfulImage.getScaleX(), 0.01f);
        assertEquals("Go", button.getText().toString());

        next.performClick();
        frames(splash);
        assertEquals(1, guide.viewPager.getCurrentItem());
        // After one page the logo has moved right by the screen width plus its own width, so it is
        // wholly past the edge, while the formats view has arrived at 0.
        assertEquals(guide.screenWidth + logo.getWidth(), logo.getTranslationX(), 0.5f);
        assertEquals(0f, formats.getTranslationX(), 0.5f);
        assertEquals(1.5f, guide.powerfulImage.getScaleX(), 0.01f);
        assertEquals("Next", button.getText().toString());

        // Jumping back without a smooth scroll resets the translation and the label at once, with
        // no frames drawn.
        guide.viewPager.setCurrentItem(0, false);
        assertEquals(0f, logo.getTranslationX(), 0.5f);
        assertEquals("Go", button.getText().toString());
        guide.skipText.performClick();
        // grant answers the permission request the skip started and returns the started intent,
        // which must name the disclaimer.
        assertEquals(DisclaimerActivity.class.getName(), SplashActivityTest.grant(splash).getComponent().getClassName());
        // Storage is denied again so that leaving from the last page has to ask for permission a
        // second time.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SplashActivityTest.STORAGE);

        for (String label : new String[]{"Next", "Got it", "Start"}) {
            next.performClick();
            frames(splash);
            assertEquals(label, button.getText().toString());
            if (label.equals("Got it")) {
                View blue = guide.blueLargeImage;
                // On the third page the blue image is pushed down by 65% of its own height while
                // at full scale.
                assertEquals(blue.getHeight() * 0.65f, blue.getTranslationY(), 0.5f);
                assertEquals(1f, blue.getScaleX(), 0.01f);
            }
        }
        // On the last page the skip link is hidden and the powerful image is shrunk back to scale
        // 0.
        assertEquals(View.INVISIBLE, guide.skipText.getVisibility());
        assertEquals(0f, guide.powerfulImage.getScaleX(), 0.01f);
        next.performClick();
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, SplashActivityTest.grant(splash)).setup().get();
        disclaimer.findViewById(R.id.tv_next).performClick();
        Intent main = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(VideoMainActivity.class, main).setup();

        SplashActivity again = SplashActivityTest.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashActivityTest.wait(4000);
        // After the first run has been completed, the second launch adds no guide fragment.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("splashGuideFragment"));
        assertEquals(VideoMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
