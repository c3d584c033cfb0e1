/*
 * Inflates dialog_set_as through DataBindingUtil. It checks that the generated SetAsBinding is
 * registered for its root view and that its fields map to the layout's ids. It also checks that
 * the views take their colours from a ThemeData once the bindings run. Only accentColor is set in
 * the test; the primary and on-surface colours come from ThemeData's own field values.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.ThemeData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetAsBindingTest {

    @Test
    public void dataBindingUtilInflatesTheBoundLayoutAndAppliesTheTheme() {
        Context context = RuntimeEnvironment.getApplication();
        SetAsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_set_as, null, false);
        // getBinding on the root returns the very binding that inflate produced.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertEquals(R.id.llSetAsAlarm, binding.layoutAlarm.getId());
        assertEquals(R.id.llSetAsNotification, binding.layoutNotification.getId());
        assertEquals(R.id.btnCloseSetAs, binding.buttonDone.getId());

        ThemeData theme = new ThemeData();
        theme.accentColor = "#ff0000ff";
        binding.setTheme(theme);
        // executePendingBindings applies the theme straight away rather than on the next frame, so
        // the colours can be read right after.
        binding.executePendingBindings();
        assertEquals(Color.parseColor(theme.primaryColor), binding.buttonDone.getCurrentTextColor());
        // Color.BLUE is #ff0000ff, the accent set above, so the notification label follows the
        // accent colour.
        assertEquals(Color.BLUE, binding.tvNotificationLabel.getCurrentTextColor());
        assertEquals(Color.parseColor(theme.onSurfaceColor), binding.tvDescription.getCurrentTextColor());
    }
}
