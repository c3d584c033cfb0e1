// Stands in for the guide's pager library (not served): a ViewPager that, as its pages scroll,
// plays the page animations registered per view. An animation of page p runs while the pager
// moves from p to p + 1: before that the view holds its start state, after it its end state.
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.animation.PageAnimation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimatedViewPager extends ViewPager {
    /** Position plus offset last applied; -1 makes the next applyAnimations run in any case. */
    public float lastPositionOffset = -1f;
    private final Map<View, List<PageAnimation>> animations = new LinkedHashMap<>();

    public AnimatedViewPager(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet);
    }

    public List<PageAnimation> animationsFor(View view) {
        List<PageAnimation> list = animations.get(view);
        if (list == null) {
            list = new ArrayList<>();
            animations.put(view, list);
        }
        return list;
    }

    public void setEase(int ease) {
        for (List<PageAnimation> list : animations.values()) {
            for (PageAnimation animation : list) animation.ease = ease;
        }
    }

    public void applyAnimations(int position, float offset) {
        float at = position + offset;
        if (at == lastPositionOffset) return;
        boolean backwards = at < lastPositionOffset;
        lastPositionOffset = at;
        for (Map.Entry<View, List<PageAnimation>> entry : animations.entrySet()) {
            List<PageAnimation> list = new ArrayList<>(entry.getValue());
            list.sort((a, b) -> Integer.compare(a.page, b.page));
            // Later pages set their start states (the nearest last), earlier pages their end
            // states, and the page under way plays last, so the nearest animation of a view wins.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).page > position) list.get(i).play(entry.getKey(), 0f, backwards);
            }
            for (PageAnimation animation : list) {
                if (animation.page < position) animation.play(entry.getKey(), 1f, backwards);
            }
            for (PageAnimation animation : list) {
                if (animation.page == position) animation.play(entry.getKey(), offset, backwards);
            }
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        applyAnimations(position, offset);
    }
}
