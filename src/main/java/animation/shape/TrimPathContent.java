package animation.shape;

import java.util.ArrayList;
import java.util.List;

import app.animation.BaseAnimation;
import layer.LayerAnimationConsumer;
import model.ShapeTrimPath;

/**
 * Holds the start, end and offset animations of a trim. Any change is forwarded to the registered
 * listeners so their paths rebuild.
 */
public class TrimPathContent
        implements
        Content,
        BaseAnimation.AnimationListener {
    public final boolean hidden;
    public final ShapeTrimPath.Type trimType;
    /**
     * Filled by shape contents that apply this trim; they add themselves in setContents.
     */
    public final List<BaseAnimation.AnimationListener> listeners = new ArrayList<>();
    public final BaseAnimation<?, Float> start;
    public final BaseAnimation<?, Float> end;
    public final BaseAnimation<?, Float> offset;

    public TrimPathContent(LayerAnimationConsumer layer, ShapeTrimPath shapeTrimPath) {
        hidden = shapeTrimPath.hidden;
        trimType = shapeTrimPath.type;
        start = shapeTrimPath.start.createAnimation();
        end = shapeTrimPath.end.createAnimation();
        offset = shapeTrimPath.offset.createAnimation();
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.listeners.add(this);
        end.listeners.add(this);
        offset.listeners.add(this);
    }

    /**
     * A trim collects no other contents.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

}
