package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class ThemeBackgroundHelper {
    public ThemeData theme;
    public Context context;

    public ThemeBackgroundHelper(Context context,ThemeData theme) {
        this.context = context;
        this.theme = theme;
    }


    synchronized public void applyRoundedBackground(View view,int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(radius)); // corner radius

        // Color.parseColor throws IllegalArgumentException for an unparsable dialogBgColor. The fill
        // and the border use the same colour.
        drawable.setColor(Color.parseColor(theme.dialogBgColor)); // Fill color
        drawable.setStroke(dpToPx(2), Color.parseColor(theme.dialogBgColor)); // Border
        view.setBackground(drawable);
    }

    /**
     * At density 2.0, 2 dp gives 4 px. The cast truncates any fraction.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
