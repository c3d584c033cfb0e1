/*
 * Starts SettingActivity and checks that its binding field holds a SettingsBinding whose fields
 * are the same view objects found by id. The theme colours arrive later, so the test polls until
 * the display icon has a colour filter and then checks that filter and the background image.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Settings.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsBindingTest {

    @Test
    public void settingLayoutIsBoundByIdAndThemed() throws InterruptedException {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(activity.binding instanceof SettingsBinding);
        assertSame(activity.findViewById(R.id.llDisplay), activity.binding.displayLayout);
        assertSame(activity.findViewById(R.id.ivDownAbout), activity.binding.aboutUsArrow);
        assertSame(activity.findViewById(R.id.tvSettings), activity.binding.titleText);

        // Polls up to 200 rounds of a real 10 ms sleep, about two seconds in all. Each round
        // drains the looper so posted results can land, and the loop stops early once the filter
        // is set.
        for (int i = 0; i < 200 && activity.binding.displayIcon.getColorFilter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.binding.displayIcon.getColorFilter());
        assertNotNull(activity.binding.backgroundImage.getBackground());
    }
}
