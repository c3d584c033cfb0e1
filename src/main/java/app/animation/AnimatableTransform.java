/*
 * Turns a Lottie transform model into live keyframe animations and combines their current values
 * into an android.graphics.Matrix. The constructor builds one animation for each property the
 * model provides and leaves the others null. addListener and addAnimationsToLayer then register
 * those animations with a listener and a layer, and applyValueCallback attaches callbacks to them
 * or creates callback-driven ones. getMatrix and getMatrixAtProgress both reset and return the one
 * shared matrix field, so each call overwrites the previous result. Skew needs three scratch
 * matrices and a nine-element array, and these exist only when the model has skew.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

import com.airbnb.lottie.model.layer.BaseLayer;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;

public class AnimatableTransform {
    /**
     * Output of getMatrix and getMatrixAtProgress. Callers get this same instance back, so they
     * must copy it before calling either method again if they still need the old value.
     */
    public final Matrix matrix = new Matrix();
    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public BaseKeyframeAnimation<?, PointF> position;
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public BaseKeyframeAnimation<Float, Float> rotation;
    public FloatKeyframeAnimation skew;
    public FloatKeyframeAnimation skewAngle;
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    public BaseKeyframeAnimation<?, Float> endOpacity;
    /**
     * Scratch matrices for the skew product in getMatrix. They are non-null exactly when the
     * constructor created a skew animation.
     */
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    /**
     * Nine-entry row-major buffer passed to Matrix.setValues. It is cleared to zeros before each
     * of the three fills.
     */
    public final float[] skewValues;

    public AnimatableTransform(com.airbnb.lottie.model.animatable.AnimatableTransform transformData) {
        AnimatablePathValue animatableAnchorPointValue = transformData.getAnchorPoint();
        // Each property becomes null when the model lacks it. The matrix and listener methods
        // null-check before use, while addAnimationsToLayer passes the fields on as they are.
        this.anchorPoint = animatableAnchorPointValue == null ? null : animatableAnchorPointValue.createAnimation();
        AnimatableValue<PointF, PointF> animatablePositionValue = transformData.getPosition();
        this.position = animatablePositionValue == null ? null : animatablePositionValue.createAnimation();
        AnimatableScaleValue animatableScaleValue = transformData.getScale();
        this.scale = animatableScaleValue == null ? null : animatableScaleValue.createAnimation();
        AnimatableFloatValue animatableRotationValue = transformData.getRotation();
        this.rotation = animatableRotationValue == null ? null : animatableRotationValue.createAnimation();
        AnimatableFloatValue animatableSkewValue = transformData.getSkew();
        // The cast requires createAnimation to return a FloatKeyframeAnimation, because getMatrix
        // reads skew through getFloatValue.
        FloatKeyframeAnimation skewAnimation = animatableSkewValue == null ? null : (FloatKeyframeAnimation) animatableSkewValue.createAnimation();
        this.skew = skewAnimation;
        // Scratch storage for getMatrix is allocated only together with skew, so a transform
        // without skew carries no extra matrices.
        if (skewAnimation != null) {
            this.skewMatrix1 = new Matrix();
            this.skewMatrix2 = new Matrix();
            this.skewMatrix3 = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewMatrix1 = null;
            this.skewMatrix2 = null;
            this.skewMatrix3 = null;
            this.skewValues = null;
        }
        AnimatableFloatValue animatableSkewAngleValue = transformData.getSkewAngle();
        this.skewAngle = animatableSkewAngleValue == null ? null : (FloatKeyframeAnimation) animatableSkewAngleValue.createAnimation();
        AnimatableIntegerValue animatableOpacityValue = transformData.getOpacity();
        // Without opacity data this field stays null; applyValueCallback can later fill it with a
        // default of 100.
        if (animatableOpacityValue != null) {
            this.opacity = animatableOpacityValue.createAnimation();
        }
        AnimatableFloatValue animatableStartOpacityValue = transformData.getStartOpacity();
        if (animatableStartOpacityValue != null) {
            this.startOpacity = animatableStartOpacityValue.createAnimation();
        } else {
            this.startOpacity = null;
        }
        AnimatableFloatValue animatableEndOpacityValue = transformData.getEndOpacity();
        if (animatableEndOpacityValue != null) {
            this.endOpacity = animatableEndOpacityValue.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener animationListener) {
        // Registers the one listener on each animation that exists at call time. An animation that
        // applyValueCallback creates later does not get the listener unless addListener runs
        // again.
        BaseKeyframeAnimation<Integer, Integer> opacityAnimation = this.opacity;
        if (opacityAnimation != null) {
            opacityAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, Float> startOpacityAnimation = this.startOpacity;
        if (startOpacityAnimation != null) {
            startOpacityAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, Float> endOpacityAnimation = this.endOpacity;
        if (endOpacityAnimation != null) {
            endOpacityAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
        if (anchorPointAnimation != null) {
            anchorPointAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
        if (positionAnimation != null) {
            positionAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
        if (scaleAnimation != null) {
            scaleAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
        if (rotationAnimation != null) {
            rotationAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation skewAnimation = this.skew;
        if (skewAnimation != null) {
            skewAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation skewAngleAnimation = this.skewAngle;
        if (skewAngleAnimation != null) {
            skewAngleAnimation.addUpdateListener(animationListener);
        }
    }

    /**
     * Attaches a callback by property key, matched by identity. If anchor point, position, scale,
     * rotation, opacity or start opacity is absent, it gets a ValueCallbackKeyframeAnimation with a
     * default: origin point, default ScaleXY, 0 degrees or opacity 100. End opacity, skew and skew
     * angle take a callback only when an animation already exists; otherwise false is returned.
     */
    public <T> boolean applyValueCallback(T property, LottieValueCallback<T> valueCallback) {
        BaseKeyframeAnimation animation;
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            BaseKeyframeAnimation anchorPointAnimation = this.anchorPoint;
            if (anchorPointAnimation == null) {
                // An absent anchor point is replaced by a ValueCallbackKeyframeAnimation built
                // with the callback and a (0, 0) default. The method returns here, skipping the
                // setValueCallback step at the end, because the new animation already holds the
                // callback.
                this.anchorPoint = new ValueCallbackKeyframeAnimation(valueCallback, new PointF());
                return true;
            }
            animation = anchorPointAnimation;
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            BaseKeyframeAnimation positionAnimation = this.position;
            if (positionAnimation == null) {
                this.position = new ValueCallbackKeyframeAnimation(valueCallback, new PointF());
                return true;
            }
            animation = positionAnimation;
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            BaseKeyframeAnimation scaleAnimation = this.scale;
            if (scaleAnimation == null) {
                this.scale = new ValueCallbackKeyframeAnimation(valueCallback, new ScaleXY());
                return true;
            }
            animation = scaleAnimation;
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            BaseKeyframeAnimation rotationAnimation = this.rotation;
            if (rotationAnimation == null) {
                this.rotation = new ValueCallbackKeyframeAnimation(valueCallback, Float.valueOf(0.0f));
                return true;
            }
            animation = rotationAnimation;
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            BaseKeyframeAnimation opacityAnimation = this.opacity;
            if (opacityAnimation == null) {
                this.opacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
                return true;
            }
            animation = opacityAnimation;
        } else if (property != LottieProperty.TRANSFORM_START_OPACITY) {
            if (property == LottieProperty.TRANSFORM_END_OPACITY && this.endOpacity != null) {
                BaseKeyframeAnimation endOpacityAnimation = this.endOpacity;
                if (endOpacityAnimation == null) {
                    this.endOpacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
                    return true;
                }
                animation = endOpacityAnimation;
            } else if (property != LottieProperty.TRANSFORM_SKEW || (animation = this.skew) == null) {
                if (property != LottieProperty.TRANSFORM_SKEW_ANGLE || (animation = this.skewAngle) == null) {
                    return false;
                }
                FloatKeyframeAnimation skewAngleAnimation = this.skewAngle;
                if (skewAngleAnimation == null) {
                    this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                    animation = this.skewAngle;
                } else {
                    animation = skewAngleAnimation;
                }
            } else {
                FloatKeyframeAnimation skewAnimation = this.skew;
                if (skewAnimation == null) {
                    this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                    animation = this.skew;
                } else {
                    animation = skewAnimation;
                }
            }
        } else if ((animation = this.startOpacity) == null) {
            this.startOpacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
            return true;
        }
        // An existing animation keeps its keyframes and only gains the callback.
        animation.setValueCallback(valueCallback);
        return true;
    }

    public Matrix getMatrix() {
        float rotationDegrees;
        // Each pre-call multiplies on the right, so a point goes through the steps in reverse
        // order: subtract the anchor, scale, skew, rotate, then add the position. Example: with
        // anchor (10, 10), scale 2 and position (100, 0), the point (10, 10) maps to (0, 0), stays
        // (0, 0) after scaling, and ends at (100, 0). The anchor point therefore lands on the
        // position.
        this.matrix.reset();
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
        if (positionAnimation != null) {
            PointF positionValue = positionAnimation.getValue();
            float positionX = positionValue.x;
            // Zero offsets skip the call; the resulting matrix is the same either way.
            if (positionX != 0.0f || positionValue.y != 0.0f) {
                this.matrix.preTranslate(positionX, positionValue.y);
            }
        }
        BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
        if (rotationAnimation != null) {
            // A callback-driven rotation is read through getValue. Any other rotation must be a
            // FloatKeyframeAnimation, or the cast throws ClassCastException.
            if (rotationAnimation instanceof ValueCallbackKeyframeAnimation) {
                rotationDegrees = rotationAnimation.getValue().floatValue();
            } else {
                FloatKeyframeAnimation floatRotationAnimation = (FloatKeyframeAnimation) rotationAnimation;
                rotationDegrees = floatRotationAnimation.getFloatValue();
            }
            if (rotationDegrees != 0.0f) {
                this.matrix.preRotate(rotationDegrees);
            }
        }
        if (this.skew != null) {
            FloatKeyframeAnimation skewAngleAnimation = this.skewAngle;
            // The shear axis angle is 90 minus the skew angle. With no skew angle animation, cos 0
            // and sin 1 are used, which matches a skew angle of 0.
            float cos = skewAngleAnimation == null ? 0.0f : (float) Math.cos(Math.toRadians((-skewAngleAnimation.getFloatValue()) + 90.0f));
            float sin = skewAngleAnimation == null ? 1.0f : (float) Math.sin(Math.toRadians((-skewAngleAnimation.getFloatValue()) + 90.0f));
            float tan = (float) Math.tan(Math.toRadians((double) this.skew.getFloatValue()));
            // Clearing first keeps the translation and perspective slots at zero, and index 8 is
            // set to 1, so each of the three matrices is purely linear.
            resetSkewValues();
            float[] values = this.skewValues;
            values[0] = cos;
            values[1] = sin;
            values[3] = -sin;
            values[4] = cos;
            values[8] = 1.0f;
            this.skewMatrix1.setValues(values);
            resetSkewValues();
            float[] values2 = this.skewValues;
            values2[0] = 1.0f;
            values2[3] = tan;
            values2[4] = 1.0f;
            values2[8] = 1.0f;
            this.skewMatrix2.setValues(values2);
            resetSkewValues();
            float[] values3 = this.skewValues;
            values3[0] = cos;
            values3[1] = -sin;
            values3[3] = sin;
            values3[4] = cos;
            values3[8] = 1.0f;
            this.skewMatrix3.setValues(values3);
            // The product is the rotation by the axis angle, times a vertical shear by tan, times
            // the opposite rotation. With skew angle 0 the axis is 90 degrees and the product is
            // about [[1, -tan], [0, 1]]. Skew 45 then moves (0, 1) to about (-1, 1).
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
        if (scaleAnimation != null) {
            ScaleXY scaleValue = scaleAnimation.getValue();
            float scaleX = scaleValue.getScaleX();
            // Scale (1, 1) changes nothing, so the call is skipped.
            if (!(scaleX == 1.0f && scaleValue.getScaleY() == 1.0f)) {
                this.matrix.preScale(scaleX, scaleValue.getScaleY());
            }
        }
        BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
        if (anchorPointAnimation != null) {
            PointF anchorPointValue = anchorPointAnimation.getValue();
            float anchorPointX = anchorPointValue.x;
            if (!(anchorPointX == 0.0f && anchorPointValue.y == 0.0f)) {
                // The anchor is subtracted last in call order, which makes it the first step
                // applied to a point. Rotation, skew and scale therefore pivot around the anchor.
                this.matrix.preTranslate(-anchorPointX, -anchorPointValue.y);
            }
        }
        return this.matrix;
    }

    /**
     * Matrix for a fractional amount of the current position, scale and rotation; the anchor offset, skew
     * and opacity are not applied. Translation and rotation scale linearly and scale grows
     * geometrically. With position (100, 0), scale 4 and amount 0.5, the translation is 50 and the
     * scale 2. amount 0 gives identity.
     */
    public Matrix getMatrixAtProgress(float amount) {
        PointF positionValue;
        PointF anchorPointValue;
        ScaleXY scaleValue;
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
        if (positionAnimation == null) {
            positionValue = null;
        } else {
            positionValue = positionAnimation.getValue();
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
        if (scaleAnimation == null) {
            scaleValue = null;
        } else {
            scaleValue = scaleAnimation.getValue();
        }
        // Position and scale are read before the reset. The matrix is built as translate, then
        // scale, then rotate about the anchor, so a point is rotated first.
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }
        if (scaleValue != null) {
            this.matrix.preScale((float) Math.pow(scaleValue.getScaleX(), amount), (float) Math.pow(scaleValue.getScaleY(), amount));
        }
        BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
        if (rotationAnimation != null) {
            // Read through getValue, unlike in getMatrix, so no cast to FloatKeyframeAnimation is
            // needed.
            float rotationDegrees = rotationAnimation.getValue().floatValue();
            BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
            if (anchorPointAnimation == null) {
                anchorPointValue = null;
            } else {
                anchorPointValue = anchorPointAnimation.getValue();
            }
            // Rotation 90 with amount 0.5 gives 45 degrees. The pivot is the anchor point, or (0,
            // 0) when there is no anchor animation.
            float angle = rotationDegrees * amount;
            float pivotY = 0.0f;
            float pivotX = anchorPointValue == null ? 0.0f : anchorPointValue.x;
            if (anchorPointValue != null) {
                pivotY = anchorPointValue.y;
            }
            this.matrix.preRotate(angle, pivotX, pivotY);
        }
        return this.matrix;
    }

    public void addAnimationsToLayer(BaseLayer layerAnimationConsumer) {
        // Hands all nine animation fields to the layer in this fixed order, with absent ones
        // passed as null.
        layerAnimationConsumer.addAnimation(this.opacity);
        layerAnimationConsumer.addAnimation(this.startOpacity);
        layerAnimationConsumer.addAnimation(this.endOpacity);
        layerAnimationConsumer.addAnimation(this.anchorPoint);
        layerAnimationConsumer.addAnimation(this.position);
        layerAnimationConsumer.addAnimation(this.scale);
        layerAnimationConsumer.addAnimation(this.rotation);
        layerAnimationConsumer.addAnimation(this.skew);
        layerAnimationConsumer.addAnimation(this.skewAngle);
    }

    public final void resetSkewValues() {
        // Zeroes all nine entries. skewValues must be non-null here, which holds only when the
        // constructor created a skew animation.
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }
}
