package animation.shape;

import android.graphics.Path;

import java.util.List;

import app.animation.BaseAnimation;
import drawable.LottieDrawable;
import layer.LayerAnimationConsumer;
import model.ShapePath;
import model.ShapeTrimPath;

/**
 * Supplies the animated shape path, trimmed by simultaneous trim paths listed before it. The
 * result is cached until an input reports a change.
 */
public class PathFillContent
        implements PathContent, BaseAnimation.AnimationListener {
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final BaseAnimation<?, Path> shapePath;
    public final Path path = new Path();
    public PathModifiers pathModifiers = new PathModifiers();

    public boolean pathValid;

    public PathFillContent(LottieDrawable lottieDrawable, LayerAnimationConsumer layer, ShapePath shape) {
        hidden = shape.hidden;
        this.lottieDrawable = lottieDrawable;
        shapePath = shape.shapePath.createAnimation();
        layer.addAnimation(shapePath);
        shapePath.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Same rule as the other shapes: only earlier trim paths of the simultaneous type apply.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.trimType == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathModifiers.trimPaths.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden path stays empty but is cached, so it is not rebuilt each frame.
        if (hidden) {
            pathValid = true;
            return path;
        }

        path.set(shapePath.getValue());
        // Even-odd filling makes overlapping subpaths cut holes rather than add up.
        path.setFillType(Path.FillType.EVEN_ODD);

        pathModifiers.apply(path);
        pathValid = true;
        return path;
    }
}
