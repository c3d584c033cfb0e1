/*
 * On each inset dispatch, records the insets and the top-inset flag on a
 * FitsSystemWindowConstraintLayout and then walks its visible children. Children that fit system
 * windows receive the insets themselves. The others get their parent-constrained margins rebuilt
 * from cached originals plus the matching inset. The insets are consumed afterwards, and a layout
 * pass is requested so the new margins take effect.
 */
package app.mediautil;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellafen.videoplayer.Utils.FitsSystemWindowConstraintLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to the children of a FitsSystemWindowConstraintLayout,
 * adding them to the margins of the sides that are constrained to the parent.
 */
public class FitsSystemWindowsListener implements OnApplyWindowInsetsListener {

    /**
     * Keeps no reference to the layout. Each callback casts the view it receives instead, so this
     * listener must only be set on a FitsSystemWindowConstraintLayout, or the cast throws.
     */
    public FitsSystemWindowsListener(FitsSystemWindowConstraintLayout constraintLayout) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        FitsSystemWindowConstraintLayout layout = (FitsSystemWindowConstraintLayout) v;
        boolean topInset = insets.getSystemWindowInsetTop() > 0;
        layout.insets = insets;
        layout.drawStatusBarBackground = topInset;
        // Drawing stays enabled when there is a top inset or the layout has a background. Only
        // when neither holds does the layout skip its own draw.
        layout.setWillNotDraw(!topInset && layout.getBackground() == null);
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // This tests the layout, not the child, so a layout that does not fit system windows
            // skips every child and changes no margins.
            if (!layout.getFitsSystemWindows()) {
                continue;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            if (child.getFitsSystemWindows()) {
                // The child handles the insets itself.
                ViewCompat.dispatchApplyWindowInsets(child, insets);
            } else {
                // Remember the original margins once, so the insets are not added repeatedly.
                int[] margins = layout.childMargins.get(child);
                // The originals are cached on the first pass. A left margin of 16 with a left
                // inset of 24 becomes 40, and a later pass with a left inset of 0 restores 16
                // rather than leaving 40.
                if (margins == null) {
                    margins = new int[]{
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin
                    };
                    layout.childMargins.put(child, margins);
                }
                if (layoutParams.leftToLeft == ConstraintLayout.LayoutParams.PARENT_ID) {

                    layoutParams.leftMargin = margins[0] + insets.getSystemWindowInsetLeft();
                }
                if (layoutParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) {
                    layoutParams.topMargin = margins[1] + insets.getSystemWindowInsetTop();
                }
                if (layoutParams.rightToRight == ConstraintLayout.LayoutParams.PARENT_ID) {
                    layoutParams.rightMargin = margins[2] + insets.getSystemWindowInsetRight();
                }
                if (layoutParams.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
                    layoutParams.bottomMargin = margins[3] + insets.getSystemWindowInsetBottom();
                }
            }

        }
        layout.requestLayout();
        // Returns a copy of the insets with the system window insets set to zero.
        return insets.consumeSystemWindowInsets();
    }
}
