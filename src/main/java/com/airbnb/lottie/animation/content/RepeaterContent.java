/*
 * Draws a group of contents several times, placing each copy with a transform taken at its own
 * progress value. absorbContent must run first. It moves the contents listed before the repeater
 * into a private ContentGroup, and draw, getPath, getBounds and setContents all delegate to that
 * group. Copy count and offset are keyframe animations; they and the transform are registered on
 * the layer and report changes here, which invalidates the drawable. addValueCallback offers each
 * override to the transform first, then to copies or offset.
 */
package com.airbnb.lottie.animation.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import app.animation.AnimatableTransform;
import app.lottie.util.GeometryUtils;

public class RepeaterContent
        implements
        DrawingContent,
        PathContent,
        GreedyContent,
        BaseKeyframeAnimation.AnimationListener,
        KeyPathElementContent {
    /**
     * Scratch matrix shared by draw and getPath; each copy overwrites it before use.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final LottieDrawable lottieDrawable;
    public final BaseLayer layer;
    public final String name;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Float, Float> copies;
    public final BaseKeyframeAnimation<Float, Float> offset;
    public final AnimatableTransform transform;

    /**
     * Null until absorbContent runs. draw, getPath, getBounds and setContents all rely on it
     * being set.
     */
    public ContentGroup contentGroup;

    public RepeaterContent(LottieDrawable lottieDrawable, BaseLayer layer, Repeater repeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        name = repeater.getName();
        hidden = repeater.isHidden();
        copies = repeater.getCopies().createAnimation();
        layer.addAnimation(copies);
        copies.addUpdateListener(this);

        offset = repeater.getOffset().createAnimation();
        layer.addAnimation(offset);
        offset.addUpdateListener(this);

        transform = new AnimatableTransform(repeater.getTransform());
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Copies may be fractional. The loop truncates it, so 3.7 draws indices 2, 1 and 0, while
        // the alpha fraction still divides by 3.7.
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        float startOpacity = this.transform.startOpacity.getValue() / 100f;
        float endOpacity = this.transform.endOpacity.getValue() / 100f;
        // The highest index is painted first, so copy 0 is painted last and ends up on top.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(parentMatrix);
            // Each copy's transform is applied inside the parent matrix at progress index plus
            // offset; with offset 0.5 the three copies sit at 2.5, 1.5 and 0.5.
            matrix.preConcat(this.transform.getMatrixAtProgress(i + offset));
            // The opacity blend is driven by i/copies. With 3 copies the fractions are 2/3, 1/3
            // and 0, so copy 0 takes the start opacity exactly. Both opacities arrive as
            // percentages, hence the division by 100 above.
            float alpha = GeometryUtils.lerp(startOpacity, endOpacity, i / copies);
            contentGroup.draw(canvas, matrix, (int) (parentAlpha * alpha));
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The transform handles its own properties; if it accepts the callback, the copies and
        // offset checks are skipped.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }

        BaseKeyframeAnimation<?, ?> animation = null;
        if (property == LottieProperty.REPEATER_COPIES) {
            animation = copies;
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            animation = offset;
        }

        // Properties this repeater does not own are ignored.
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
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        contentGroup.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public void absorbContent(ListIterator<Content> iterator) {
        if (contentGroup != null) {
            // If the contents have already been absorbed, then we don't want to do it again.
            return;
        }
        // Move back to this repeater, then take every content in front of it.
        while (iterator.hasPrevious() && iterator.previous() != this) ;

        List<Content> contentsAfter = new ArrayList<>();
        while (iterator.hasPrevious()) {
            contentsAfter.add(iterator.previous());
            // Each absorbed content is removed from the caller's list, so only the new group holds
            // it.
            iterator.remove();
        }

        // The contents were collected walking backwards, so they are reversed to restore their
        // original order before grouping.
        Collections.reverse(contentsAfter);
        contentGroup = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, contentsAfter, null);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        contentGroup.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public Path getPath() {
        Path basePath = contentGroup.getPath();

        path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        // Unlike draw, this ignores any parent matrix and opacity. Each copy is the group's path
        // added under its own transform alone, and all copies merge into one path.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(transform.getMatrixAtProgress(i + offset));
            path.addPath(basePath, matrix);
        }

        return path;
    }
}
