package animation.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.BaseAnimation;
import animation.IntegerKeyframeAnimation;
import app.animation.ValueCallbackAnimation;
import app.task.AnimatableProperties;
import drawable.LottieDrawable;
import layer.LayerAnimationConsumer;
import model.ShapeStroke;
import value.ValueCallback;

/**
 * Stroke content with one animated color and an optional color filter supplied through a value
 * callback.
 */
public class SolidColorFillContent extends BaseStrokeContent {
    public final LayerAnimationConsumer layer;
    public final String name;
    public final boolean hidden;
    public final BaseAnimation<Integer, Integer> colorAnimation;

    /**
     * Null unless a COLOR_FILTER callback has been set.
     */
    public BaseAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public SolidColorFillContent(LottieDrawable lottieDrawable, LayerAnimationConsumer layer, ShapeStroke stroke) {
        super(
                lottieDrawable,
                layer,
                stroke.dashOffset.createDashPattern(),
                stroke.dashPattern.createDashPattern(),
                stroke.opacity,
                stroke.lineCap,
                stroke.lineJoin,
                stroke.miterLimit,
                stroke.width
        );
        this.layer = layer;
        name = stroke.name;
        hidden = stroke.hidden;
        colorAnimation = stroke.color.createAnimation();
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The color is read as a primitive int from the current keyframe and its progress, not
        // through getValue.
        IntegerKeyframeAnimation color = (IntegerKeyframeAnimation) colorAnimation;
        paint.setColor(color.getIntValue(color.getCurrentKeyframe(), color.getKeyframeProgress()));

        // Without a filter animation, the paint's current color filter is left as it is.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        // Color and filter must be set on the paint before the base class draws with it.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        // The base class handles the shared stroke properties first. Color properties are then
        // handled here.
        super.addValueCallback(property, callback);
        if (property == AnimatableProperties.COLOR) {
            colorAnimation.valueCallback = (ValueCallback<Integer>) callback;
        } else if (property == AnimatableProperties.COLOR_FILTER) {
            // Any earlier filter animation is taken off the layer before it is replaced. A null
            // callback clears the filter.
            if (colorFilterAnimation != null) {
                layer.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
