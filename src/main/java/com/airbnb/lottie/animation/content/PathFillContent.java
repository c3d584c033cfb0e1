/*
 * Turns an animated shape path into an Android Path for filling. The constructor registers the
 * shape animation with the layer and listens to it, and each change marks the cached path stale
 * and invalidates the drawable. setContents collects the simultaneous trim paths that come before
 * this content. getPath rebuilds the cached path only when it is stale: it copies the current
 * shape, sets even-odd fill and lets the collected trims cut it.
 */
package com.airbnb.lottie.animation.content;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public class PathFillContent
        implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final BaseKeyframeAnimation<?, Path> shapePath;
    public final Path path = new Path();
    public CompoundTrimPathContent pathModifiers = new CompoundTrimPathContent();

    /**
     * Cache flag for path. getPath sets it after a rebuild and onValueChanged clears it, so
     * repeated getPath calls between changes return the same object untouched.
     */
    public boolean pathValid;

    public PathFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shape) {
        name = shape.getName();
        hidden = shape.isHidden();
        this.lottieDrawable = lottieDrawable;
        shapePath = shape.getShapePath().createAnimation();
        layer.addAnimation(shapePath);
        shapePath.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only SIMULTANEOUSLY trims are collected, and this content is added as a listener
                // to each, so a change to a trim also clears the cached path.
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathModifiers.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape caches an empty path, so nothing is filled until the next change clears
        // the cache.
        if (hidden) {
            pathValid = true;
            return path;
        }

        path.set(shapePath.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);

        pathModifiers.apply(path);
        pathValid = true;
        return path;
    }
}
