/*
 * Wraps a trim-path shape model as content that reports changes. The constructor builds start, end
 * and offset keyframe animations from the model and registers each with the layer, so the layer
 * advances them. It also subscribes itself to their updates. When any of the three changes,
 * onValueChanged passes the notification on to every listener in its own list, so contents that
 * depend on the trim can rebuild their paths.
 */
package animation.shape;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public class TrimPathContent
        implements
        Content,
        BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    public final ShapeTrimPath.Type trimType;
    /**
     * Receivers of the passed-on change notifications, called in list order on each update of
     * start, end or offset.
     */
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final BaseKeyframeAnimation<?, Float> start;
    public final BaseKeyframeAnimation<?, Float> end;
    public final BaseKeyframeAnimation<?, Float> offset;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath shapeTrimPath) {
        name = shapeTrimPath.getName();
        hidden = shapeTrimPath.isHidden();
        trimType = shapeTrimPath.getType();
        start = shapeTrimPath.getStart().createAnimation();
        end = shapeTrimPath.getEnd().createAnimation();
        offset = shapeTrimPath.getOffset().createAnimation();
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

}
