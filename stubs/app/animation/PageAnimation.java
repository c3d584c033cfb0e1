// Stands in for the guide pager library's page animation (not served): one change of a view that
// plays while the pager moves from its page to the next one (page offset 0 to 1).
package app.animation;

import android.view.View;

public abstract class PageAnimation {
    public int page;
    public int ease;
    public boolean sameEaseBack;

    /** Puts the view in its state at the given progress, 0 the start and 1 the end. */
    protected abstract void apply(View view, float progress);

    /** Eases the page offset; moving back without sameEaseBack runs the ease from the other end. */
    public void play(View view, float offset, boolean backwards) {
        apply(view, backwards && !sameEaseBack ? 1f - eased(1f - offset) : eased(offset));
    }

    // 22 out-back, 23 in-out-back (both overshoot a little), anything else (30) linear
    private float eased(float t) {
        float c = 1.70158f;
        if (ease == 22) {
            float u = t - 1f;
            return 1f + (c + 1f) * u * u * u + c * u * u;
        }
        if (ease == 23) {
            float k = c * 1.525f, u = 2f * t;
            if (u < 1f) return u * u * ((k + 1f) * u - k) / 2f;
            u -= 2f;
            return (u * u * ((k + 1f) * u + k) + 2f) / 2f;
        }
        return t;
    }
}
