/*
 * Checks that ThemeBackgroundHelper gives a view a GradientDrawable filled with the theme's dialog
 * colour and with rounded corners. The test runs at xhdpi, where one dp is two pixels, so a radius
 * of 10 comes back as 20.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "xhdpi")
public class ThemeBackgroundHelperTest {

    @Test
    public void roundedBackgroundIsFilledWithTheDialogColour() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeData theme = new ThemeData();
        theme.dialogBgColor = "#ff0a2240";
        View view = new View(context);
        // The radius is given in dp and converted by the helper using the screen density.
        new ThemeBackgroundHelper(context, theme).applyRoundedBackground(view, 10);
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        assertEquals(Color.parseColor("#ff0a2240"), bg.getColor().getDefaultColor());
        assertEquals(20f, bg.getCornerRadius(), 0f);
    }
}
