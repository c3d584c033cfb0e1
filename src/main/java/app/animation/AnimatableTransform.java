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

/**
 * Transform of one layer built from optional per-property animations. A null field means the
 * property is absent and is left out of the matrix.
 */
public class AnimatableTransform {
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
     * These three matrices and skewValues are non-null exactly when skew was created in the
     * constructor; getMatrix reads them only inside its skew check.
     */
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    public final float[] skewValues;

    public AnimatableTransform(com.airbnb.lottie.model.animatable.AnimatableTransform transformData) {
        AnimatablePathValue animatableAnchorPointValue = transformData.getAnchorPoint();
        this.anchorPoint = animatableAnchorPointValue == null ? null : animatableAnchorPointValue.createAnimation();
        AnimatableValue<PointF, PointF> animatablePositionValue = transformData.getPosition();
        this.position = animatablePositionValue == null ? null : animatablePositionValue.createAnimation();
        AnimatableScaleValue animatableScaleValue = transformData.getScale();
        this.scale = animatableScaleValue == null ? null : animatableScaleValue.createAnimation();
        AnimatableFloatValue animatableFloatValue = transformData.getRotation();
        this.rotation = animatableFloatValue == null ? null : animatableFloatValue.createAnimation();
        AnimatableFloatValue animatableFloatValue2 = transformData.getSkew();
        FloatKeyframeAnimation floatKeyframeAnimation = animatableFloatValue2 == null ? null : (FloatKeyframeAnimation) animatableFloatValue2.createAnimation();
        this.skew = floatKeyframeAnimation;
        // Skew work buffers are allocated only when a skew animation exists, so layers without
        // skew carry none.
        if (floatKeyframeAnimation != null) {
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
        AnimatableFloatValue animatableFloatValue3 = transformData.getSkewAngle();
        this.skewAngle = animatableFloatValue3 == null ? null : (FloatKeyframeAnimation) animatableFloatValue3.createAnimation();
        AnimatableIntegerValue animatableIntegerValue = transformData.getOpacity();
        // Without opacity data this field stays null; applyValueCallback can later fill it with a
        // default of 100.
        if (animatableIntegerValue != null) {
            this.opacity = animatableIntegerValue.createAnimation();
        }
        AnimatableFloatValue animatableFloatValue4 = transformData.getStartOpacity();
        if (animatableFloatValue4 != null) {
            this.startOpacity = animatableFloatValue4.createAnimation();
        } else {
            this.startOpacity = null;
        }
        AnimatableFloatValue animatableFloatValue5 = transformData.getEndOpacity();
        if (animatableFloatValue5 != null) {
            this.endOpacity = animatableFloatValue5.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Registers one listener on every present animation so that a change in any property reaches
     * it. Absent properties are skipped.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener animationListener) {
        BaseKeyframeAnimation<Integer, Integer> baseAnimation = this.opacity;
        if (baseAnimation != null) {
            baseAnimation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, Float> baseAnimation2 = this.startOpacity;
        if (baseAnimation2 != null) {
            baseAnimation2.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, Float> baseAnimation3 = this.endOpacity;
        if (baseAnimation3 != null) {
            baseAnimation3.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<PointF, PointF> baseAnimation4 = this.anchorPoint;
        if (baseAnimation4 != null) {
            baseAnimation4.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<?, PointF> baseAnimation5 = this.position;
        if (baseAnimation5 != null) {
            baseAnimation5.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> baseAnimation6 = this.scale;
        if (baseAnimation6 != null) {
            baseAnimation6.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation<Float, Float> baseAnimation7 = this.rotation;
        if (baseAnimation7 != null) {
            baseAnimation7.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation baseAnimation8 = this.skew;
        if (baseAnimation8 != null) {
            baseAnimation8.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation baseAnimation9 = this.skewAngle;
        if (baseAnimation9 != null) {
            baseAnimation9.addUpdateListener(animationListener);
        }
    }

    /**
     * Attaches a callback by property key, matched by identity. If anchor point, position, scale,
     * rotation, opacity or start opacity is absent, it gets a ValueCallbackKeyframeAnimation with a
     * default: origin point, default ScaleXY, 0 degrees or opacity 100. End opacity, skew and skew
     * angle take a callback only when an animation already exists; otherwise false is returned.
     */
    public <T> boolean applyValueCallback(T t, LottieValueCallback<T> valueCallback) {
        BaseKeyframeAnimation baseAnimation;
        if (t == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            BaseKeyframeAnimation baseAnimation2 = this.anchorPoint;
            if (baseAnimation2 == null) {
                this.anchorPoint = new ValueCallbackKeyframeAnimation(valueCallback, new PointF());
                return true;
            }
            baseAnimation = baseAnimation2;
        } else if (t == LottieProperty.TRANSFORM_POSITION) {
            BaseKeyframeAnimation baseAnimation3 = this.position;
            if (baseAnimation3 == null) {
                this.position = new ValueCallbackKeyframeAnimation(valueCallback, new PointF());
                return true;
            }
            baseAnimation = baseAnimation3;
        } else if (t == LottieProperty.TRANSFORM_SCALE) {
            BaseKeyframeAnimation baseAnimation4 = this.scale;
            if (baseAnimation4 == null) {
                this.scale = new ValueCallbackKeyframeAnimation(valueCallback, new ScaleXY());
                return true;
            }
            baseAnimation = baseAnimation4;
        } else if (t == LottieProperty.TRANSFORM_ROTATION) {
            BaseKeyframeAnimation baseAnimation5 = this.rotation;
            if (baseAnimation5 == null) {
                this.rotation = new ValueCallbackKeyframeAnimation(valueCallback, Float.valueOf(0.0f));
                return true;
            }
            baseAnimation = baseAnimation5;
        } else if (t == LottieProperty.TRANSFORM_OPACITY) {
            BaseKeyframeAnimation baseAnimation6 = this.opacity;
            if (baseAnimation6 == null) {
                this.opacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
                return true;
            }
            baseAnimation = baseAnimation6;
        } else if (t != LottieProperty.TRANSFORM_START_OPACITY) {
            if (t == LottieProperty.TRANSFORM_END_OPACITY && this.endOpacity != null) {
                BaseKeyframeAnimation baseAnimation7 = this.endOpacity;
                if (baseAnimation7 == null) {
                    this.endOpacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
                    return true;
                }
                baseAnimation = baseAnimation7;
            } else if (t != LottieProperty.TRANSFORM_SKEW || (baseAnimation = this.skew) == null) {
                if (t != LottieProperty.TRANSFORM_SKEW_ANGLE || (baseAnimation = this.skewAngle) == null) {
                    return false;
                }
                FloatKeyframeAnimation floatKeyframeAnimation = this.skewAngle;
                if (floatKeyframeAnimation == null) {
                    this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                    baseAnimation = this.skewAngle;
                } else {
                    baseAnimation = floatKeyframeAnimation;
                }
            } else {
                FloatKeyframeAnimation floatKeyframeAnimation2 = this.skew;
                if (floatKeyframeAnimation2 == null) {
                    this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                    baseAnimation = this.skew;
                } else {
                    baseAnimation = floatKeyframeAnimation2;
                }
            }
        } else if ((baseAnimation = this.startOpacity) == null) {
            this.startOpacity = new ValueCallbackKeyframeAnimation(valueCallback, 100);
            return true;
        }
        // An existing animation keeps its keyframes and only gets the new callback.
        baseAnimation.setValueCallback(valueCallback);
        return true;
    }

    /**
     * Rebuilds the shared matrix from current values on every call, and callers get the same
     * instance each time. Each step is pre-concatenated, so a point goes through them in reverse:
     * minus anchor, scale, skew, rotate, then position. Example: anchor (50, 50) and position
     * (100, 100) map the point (50, 50) to (100, 100).
     */
    public Matrix getMatrix() {
        float f;
        this.matrix.reset();
        BaseKeyframeAnimation<?, PointF> baseAnimation = this.position;
        if (baseAnimation != null) {
            PointF positionValue = baseAnimation.getValue();
            float f3 = positionValue.x;
            // Identity steps are skipped to avoid needless matrix work.
            if (f3 != 0.0f || positionValue.y != 0.0f) {
                this.matrix.preTranslate(f3, positionValue.y);
            }
        }
        BaseKeyframeAnimation<Float, Float> baseAnimation2 = this.rotation;
        if (baseAnimation2 != null) {
            // A callback-driven rotation is read through getValue; any other rotation must be a
            // FloatKeyframeAnimation or the cast fails.
            if (baseAnimation2 instanceof ValueCallbackKeyframeAnimation) {
                f = baseAnimation2.getValue().floatValue();
            } else {
                FloatKeyframeAnimation floatKeyframeAnimation = (FloatKeyframeAnimation) baseAnimation2;
                f = floatKeyframeAnimation.getFloatValue();
            }
            if (f != 0.0f) {
                this.matrix.preRotate(f);
            }
        }
        if (this.skew != null) {
            FloatKeyframeAnimation floatKeyframeAnimation2 = this.skewAngle;
            // The skew axis angle is 90 minus skewAngle. Without skewAngle, cos 0 and sin 1 are
            // the same values a skewAngle of 0 gives.
            float cos = floatKeyframeAnimation2 == null ? 0.0f : (float) Math.cos(Math.toRadians((-floatKeyframeAnimation2.getFloatValue()) + 90.0f));
            FloatKeyframeAnimation floatKeyframeAnimation3 = this.skewAngle;
            float sin = floatKeyframeAnimation3 == null ? 1.0f : (float) Math.sin(Math.toRadians((-floatKeyframeAnimation3.getFloatValue()) + 90.0f));
            float tan = (float) Math.tan(Math.toRadians((double) this.skew.getFloatValue()));
            resetSkewValues();
            // skewValues is a row-major 3x3 array as Matrix.setValues expects. skewMatrix1 rotates
            // onto the skew axis, skewMatrix2 shears y by tan(skew) times x, and skewMatrix3
            // rotates back.
            float[] values = this.skewValues;
            values[0] = cos;
            values[1] = sin;
            values[3] = -sin;
            values[4] = cos;
            values[8] = 1.0f;
            this.skewMatrix1.setValues(values);
            // setValues reads all nine entries, so the buffer is cleared before each matrix is
            // filled.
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
            // Combined as M3 * M2 * M1, so points are rotated first, then sheared, then rotated
            // back. Example: skew 45 with no skewAngle maps (0, 1) to (-1, 1).
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> baseAnimation3 = this.scale;
        if (baseAnimation3 != null) {
            ScaleXY scaleValue = baseAnimation3.getValue();
            float f4 = scaleValue.getScaleX();
            if (!(f4 == 1.0f && scaleValue.getScaleY() == 1.0f)) {
                this.matrix.preScale(f4, scaleValue.getScaleY());
            }
        }
        BaseKeyframeAnimation<PointF, PointF> baseAnimation4 = this.anchorPoint;
        if (baseAnimation4 != null) {
            PointF anchorPointValue = baseAnimation4.getValue();
            float f5 = anchorPointValue.x;
            if (!(f5 == 0.0f && anchorPointValue.y == 0.0f)) {
                this.matrix.preTranslate(-f5, -anchorPointValue.y);
            }
        }
        return this.matrix;
    }

    /**
     * Matrix for a fraction f of the current position, scale and rotation; the anchor offset, skew
     * and opacity are not applied. Translation and rotation scale linearly and scale grows
     * geometrically. With position (100, 0), scale 4 and f 0.5, the translation is 50 and the
     * scale 2. f 0 gives identity.
     */
    public Matrix getMatrixAtProgress(float f) {
        PointF pointF;
        PointF pointF2;
        ScaleXY scaleXY;
        BaseKeyframeAnimation<?, PointF> baseAnimation = this.position;
        if (baseAnimation == null) {
            pointF = null;
        } else {
            pointF = baseAnimation.getValue();
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> baseAnimation2 = this.scale;
        if (baseAnimation2 == null) {
            scaleXY = null;
        } else {
            scaleXY = baseAnimation2.getValue();
        }
        this.matrix.reset();
        if (pointF != null) {
            this.matrix.preTranslate(pointF.x * f, pointF.y * f);
        }
        if (scaleXY != null) {
            this.matrix.preScale((float) Math.pow(scaleXY.getScaleX(), f), (float) Math.pow(scaleXY.getScaleY(), f));
        }
        // Rotation pivots on the anchor point, or on the origin when there is none.
        BaseKeyframeAnimation<Float, Float> baseAnimation3 = this.rotation;
        if (baseAnimation3 != null) {
            float floatValue = baseAnimation3.getValue().floatValue();
            BaseKeyframeAnimation<PointF, PointF> baseAnimation4 = this.anchorPoint;
            if (baseAnimation4 == null) {
                pointF2 = null;
            } else {
                pointF2 = baseAnimation4.getValue();
            }
            Matrix matrix2 = this.matrix;
            float f2 = floatValue * f;
            float f3 = 0.0f;
            float f4 = pointF2 == null ? 0.0f : pointF2.x;
            if (pointF2 != null) {
                f3 = pointF2.y;
            }
            matrix2.preRotate(f2, f4, f3);
        }
        return this.matrix;
    }

    /**
     * Hands every property animation to the layer, with absent ones passed as null.
     */
    public void addAnimationsToLayer(BaseLayer layerAnimationConsumer) {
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

    /**
     * Valid only when skewValues exists, that is when skew is present.
     */
    public final void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }
}
