// Stands in for the guide pager library's text animation (not served): a TextView's text is
// typed over from fromText to toText while its page scrolls (the old text is erased in the first
// half, the new one typed in the second).
package app.animation;

import android.view.View;
import android.widget.TextView;

public class TextAnimation extends PageAnimation {
    public String fromText, toText;

    @Override
    protected void apply(View view, float progress) {
        String text = progress < 0.5f
                ? fromText.substring(0, Math.round(fromText.length() * (1f - 2f * progress)))
                : toText.substring(0, Math.round(toText.length() * (2f * progress - 1f)));
        if (!text.contentEquals(((TextView) view).getText())) ((TextView) view).setText(text);
    }

    public static class Builder {
        public int page;
        public String fromText, toText;

        public TextAnimation build() {
            TextAnimation animation = new TextAnimation();
            animation.page = page;
            animation.fromText = fromText;
            animation.toText = toText;
            return animation;
        }
    }
}
