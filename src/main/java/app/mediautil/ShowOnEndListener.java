package app.mediautil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animator listener which makes the view visible when the animation ends.
 */
public final class ShowOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs only after the animation finishes, so the view keeps its earlier visibility until
        // then.
        view.setVisibility(View.VISIBLE);
    }
}
