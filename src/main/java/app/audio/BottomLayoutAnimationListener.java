/*
 * Makes the host fragment's bottom bar visible as soon as the animation this listener is attached
 * to starts; the end and repeat callbacks do nothing.
 */
package app.audio;

import android.view.View;
import android.view.animation.Animation;

public class BottomLayoutAnimationListener implements Animation.AnimationListener {
    public final AudioFragment audioFragment;

    public BottomLayoutAnimationListener(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    public void onAnimationStart(Animation animation) {
        audioFragment.bottomLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
