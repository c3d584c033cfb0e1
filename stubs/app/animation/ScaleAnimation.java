// Stands in for the guide pager library's scale animation (not served): scales a view from
// (fromScaleX, fromScaleY) to (toScaleX, toScaleY) while its page scrolls.
package app.animation;

import android.view.View;

public class ScaleAnimation extends PageAnimation {
    public float fromScaleX, fromScaleY, toScaleX, toScaleY;

    @Override
    protected void apply(View view, float progress) {
        view.setScaleX(fromScaleX + (toScaleX - fromScaleX) * progress);
        view.setScaleY(fromScaleY + (toScaleY - fromScaleY) * progress);
    }

    public static class Builder {
        public int page;
        public float fromScaleX, fromScaleY, toScaleX, toScaleY;
        public int ease;
        public boolean sameEaseBack;

        public ScaleAnimation build() {
            ScaleAnimation animation = new ScaleAnimation();
            animation.page = page;
            animation.ease = ease;
            animation.sameEaseBack = sameEaseBack;
            animation.fromScaleX = fromScaleX;
            animation.fromScaleY = fromScaleY;
            animation.toScaleX = toScaleX;
            animation.toScaleY = toScaleY;
            return animation;
        }
    }
}
