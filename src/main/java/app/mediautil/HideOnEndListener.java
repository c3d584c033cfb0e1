package app.mediautil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animator listener which hides the view (GONE) when the animation ends.
 */
public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs only after the animation finishes, so the view stays visible while it plays. GONE
        // also frees its layout space.
        view.setVisibility(View.GONE);
    }
}
