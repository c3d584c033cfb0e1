/*
 * A ConstraintLayout that, when fitsSystemWindows is set, lets its content extend under the status
 * bar and paints a drawable in the top inset strip. The constructor installs a
 * FitsSystemWindowsListener on this layout and takes the theme's colorPrimaryDark as the default
 * strip drawable. onDraw paints the strip only when drawStatusBarBackground is true and insets
 * report a positive top inset. Nothing in this class assigns those two fields, so they keep false
 * and null until they are set from outside. The setters replace the drawable and invalidate to
 * trigger a redraw.
 */
package com.ellafen.videoplayer.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.mediautil.FitsSystemWindowsListener;

import java.util.HashMap;
import java.util.Map;

public class FitsSystemWindowConstraintLayout extends ConstraintLayout {

    @Nullable
    public Drawable statusBarBackground ;
    public boolean drawStatusBarBackground ;
    @Nullable
    public WindowInsetsCompat insets;
    public Map<View, int[]> childMargins=new HashMap<>();
    public FitsSystemWindowConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);

        if (getFitsSystemWindows()) {
            ViewCompat.setOnApplyWindowInsetsListener(this, new FitsSystemWindowsListener(this));

            // These flags keep a stable layout while letting content draw behind the status bar,
            // which is why the strip is painted manually in onDraw.
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // The single-entry attribute array makes index 0 below refer to colorPrimaryDark.
            TypedArray typedArray = context.obtainStyledAttributes(
                    new int[] {android.R.attr.colorPrimaryDark});
            try
            {
                statusBarBackground = typedArray.getDrawable(0);
            } finally
            {
                typedArray.recycle();
            }
        } else {
            statusBarBackground = null;
        }
    }


    public void setStatusBarBackground(int resId)
    {
        // A resId of 0 clears the drawable, so no strip is painted.
        statusBarBackground = resId != 0 ? getContext().getDrawable(resId) : null;
        invalidate();
    }

    @Nullable
    public Drawable getStatusBarBackgroundDrawable()
    {
        return statusBarBackground;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (drawStatusBarBackground && statusBarBackground != null)
        {
            // For example, a top inset of 63 px gives bounds (0, 0, width, 63). A null insets
            // value counts as 0, so nothing is drawn.
            int inset = insets != null ? insets.getSystemWindowInsetTop() : 0;
            if (inset > 0)
            {
                statusBarBackground.setBounds(0, 0, getWidth(), inset);
                statusBarBackground.draw(canvas);
            }
        }
    }
    public void setStatusBarBackground(@Nullable Drawable bg)
    {
        statusBarBackground = bg;
        invalidate();
    }

    public void setStatusBarBackgroundColor(int color)
    {
        // This replaces any drawable set earlier with a solid colour that the next onDraw paints.
        statusBarBackground = new ColorDrawable(color);
        invalidate();
    }


}
