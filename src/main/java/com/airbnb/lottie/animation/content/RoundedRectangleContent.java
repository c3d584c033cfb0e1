/*
 * Builds the outline of an animated, optionally rounded rectangle as an Android Path. Position
 * (the center), size and corner radius are keyframe animations registered on the layer, and any
 * change clears the cached path and invalidates the drawable. setContents picks up the
 * simultaneous trim paths listed before this shape. addValueCallback lets size, position and
 * corner radius be overridden. getPath rebuilds the outline only when the cache is stale, then
 * applies the trims.
 */
package com.airbnb.lottie.animation.content;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import app.lottie.util.GeometryUtils;

public class RoundedRectangleContent
        implements
        BaseKeyframeAnimation.AnimationListener,
        KeyPathElementContent,
        PathContent {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<?, PointF> size;
    public final BaseKeyframeAnimation<?, Float> cornerRadius;

    public final Path path = new Path();
    public final RectF rect = new RectF();
    /**
     * Cache flag: true after getPath rebuilds path, cleared by onValueChanged.
     */
    public boolean pathValid;
    public CompoundTrimPathContent pathModifiers = new CompoundTrimPathContent();

    public RoundedRectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rectangleShape) {
        name = rectangleShape.getName();
        hidden = rectangleShape.isHidden();
        this.lottieDrawable = lottieDrawable;
        position = rectangleShape.getPosition().createAnimation();
        size = rectangleShape.getSize().createAnimation();
        cornerRadius = rectangleShape.getCornerRadius().createAnimation();

        layer.addAnimation(position);
        layer.addAnimation(size);
        layer.addAnimation(cornerRadius);

        position.addUpdateListener(this);
        size.addUpdateListener(this);
        cornerRadius.addUpdateListener(this);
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
                // Only SIMULTANEOUSLY trims are kept, and this shape listens to each, so a change
                // to a trim also clears the cached outline.
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathModifiers.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        BaseKeyframeAnimation<?, ?> animation = null;
        // The property is matched by identity against the LottieProperty constants; an unknown
        // property leaves everything unchanged.
        if (property == LottieProperty.RECTANGLE_SIZE) {
            animation = size;
        } else if (property == LottieProperty.POSITION) {
            animation = position;
        } else if (property == LottieProperty.CORNER_RADIUS) {
            animation = cornerRadius;
        }
        if (animation == null) {
            return;
        }
        //noinspection unchecked
        ((BaseKeyframeAnimation<?, T>) animation).setValueCallback(callback);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }
        path.reset();
        // A hidden rectangle caches an empty path until the next change clears the cache.
        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).getFloatValue();
        // The radius is clamped to half the shorter side so that opposite corner arcs can at most
        // meet. A 100 by 40 rectangle with radius 30 gets radius 20, which makes its short ends
        // full semicircles.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        // Trace the outline from the right edge, rounding each corner when a radius is set.
        PointF position = this.position.getValue();
        // The outline starts on the right edge, one radius below the top. It then runs clockwise
        // on screen, where y grows downward: right edge, bottom, left edge, top.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        // With a radius of 0 every arc is skipped and the straight edges meet in sharp corners.
        if (radius > 0) {
            // Each corner arc is drawn in a square of side 2r set in that corner, and arcTo with
            // forceMoveTo false joins it to the previous line. For center (0,0), a 100 by 40 size
            // and radius 10, this square is (30,0)-(50,20). The sweep from 0 to 90 degrees runs
            // from (50,10) to (40,20), exactly where the right edge ends and the bottom edge
            // begins.
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y + halfHeight - 2 * radius,
                    position.x + halfWidth,
                    position.y + halfHeight);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            // Angles run clockwise from the positive x axis, so the four arcs start at 0, 90, 180
            // and 270 degrees, each sweeping a quarter turn.
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y - halfHeight,
                    position.x - halfWidth + 2 * radius,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y - halfHeight,
                    position.x + halfWidth,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        // Closing joins the end of the last arc back to the starting point on the right edge.
        path.close();

        // Trims are applied to the finished closed outline before it is cached.
        pathModifiers.apply(path);
        pathValid = true;
        return path;
    }
}
