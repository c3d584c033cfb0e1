package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA animation player's view (not served by Maven Central). It shows the image
 * the layout gives it and plays no animation, so its callback is never told that one finished.
 */
public class SVGAImageView extends ImageView {
    public SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
    }
}
