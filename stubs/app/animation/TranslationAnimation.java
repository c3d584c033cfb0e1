// Stands in for the guide pager library's translation animation (not served): moves a view from
// (fromX, fromY) to (toX, toY) while its page scrolls.
package app.animation;

import android.view.View;

public class TranslationAnimation extends PageAnimation {
    public float fromX, toX, fromY, toY;

    @Override
    protected void apply(View view, float progress) {
        view.setTranslationX(fromX + (toX - fromX) * progress);
        view.setTranslationY(fromY + (toY - fromY) * progress);
    }

    public static class Builder {
        public int page;
        public float fromX, toX, fromY, toY;
        public int ease;
        public boolean sameEaseBack;

        public TranslationAnimation build() {
            TranslationAnimation animation = new TranslationAnimation();
            animation.page = page;
            animation.ease = ease;
            animation.sameEaseBack = sameEaseBack;
            animation.fromX = fromX;
            animation.toX = toX;
            animation.fromY = fromY;
            animation.toY = toY;
            return animation;
        }
    }
}
