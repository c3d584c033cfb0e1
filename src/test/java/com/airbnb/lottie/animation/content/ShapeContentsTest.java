/*
 * Tests the animation library's shape contents without parsing a full animation. Each test builds
 * model objects from single-keyframe values and wraps them in content classes owned by a
 * CompositionLayer made from an empty 100x100 composition. It then checks the resulting paths,
 * pixels or matrices. kf, f, p and cb build constant values and callbacks, while length and bounds
 * measure paths. Trims reach a content through setContents, and the repeater absorbs the contents
 * before it through a list iterator. Native graphics mode makes drawing into bitmaps and measuring
 * paths give real results.
 */
package com.airbnb.lottie.animation.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.parser.LayerParser;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeContentsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own drawable and layer.
     */
    private final LottieDrawable drawable = new LottieDrawable();
    private final BaseLayer layer;

    public ShapeContentsTest() {
        LottieComposition c = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", null).getValue();
        // The layer has no child layers. It exists to own the contents' animations, and
        // layerAnimations reads that list back.
        layer = new CompositionLayer(drawable, LayerParser.parse(c), c.getLayers(), c);
    }

    /**
     * A keyframe built from a single value holds that value at every progress point.
     */
    static <T> List<Keyframe<T>> kf(T value) {
        return Collections.singletonList(new Keyframe<>(value));
    }

    static AnimatableFloatValue f(float v) {
        return new AnimatableFloatValue(kf(v));
    }

    static AnimatablePointValue p(float x, float y) {
        return new AnimatablePointValue(kf(new PointF(x, y)));
    }

    static <T> LottieValueCallback<T> cb(T value) {
        return new LottieValueCallback<>(value);
    }

    private RoundedRectangleContent rect(float radius) {
        // The rectangle is centred at (50, 50) and is 100 by 40, so it spans x 0 to 100 and y 30
        // to 70.
        return new RoundedRectangleContent(drawable, layer, new RectangleShape("Rect", p(50, 50), p(100, 40), f(radius), false));
    }

    private List<Content> trim(ShapeTrimPath.Type type) {
        // The trim keeps the stretch from 0% to 50% with no offset.
        return Collections.<Content>singletonList(new TrimPathContent(layer, new ShapeTrimPath("Trim", type, f(0), f(50), f(0), false)));
    }

    private static float length(Path path) {
        return new PathMeasure(path, false).getLength();
    }

    private static RectF bounds(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    @Test
    public void rectangleClampsItsRadiusIsTrimmedMovesAndResolvesKeyPaths() {
        // Radius 30 is clamped to 20: two straight runs of 60 and a full circle of radius 20.
        assertEquals(120 + 2 * Math.PI * 20, length(rect(30).getPath()), 1.5);
        // With radius 0 the perimeter is 2 × (100 + 40) = 280, and keeping half of it leaves 140.
        RoundedRectangleContent trimmed = rect(0);
        trimmed.setContents(trim(ShapeTrimPath.Type.SIMULTANEOUSLY), null);
        assertEquals(140, length(trimmed.getPath()), 0.5);

        // Its own POSITION moves it; the transform's position is not its property.
        RoundedRectangleContent moved = rect(0);
        moved.addValueCallback(LottieProperty.TRANSFORM_POSITION, cb(new PointF(500, 500)));
        moved.addValueCallback(LottieProperty.POSITION, cb(new PointF(0, 0)));
        // With POSITION at the origin, the 100 by 40 rectangle spans -50 to 50 and -20 to 20. This
        // shows the transform position of (500, 500) had no effect.
        assertEquals(new RectF(-50, -20, 50, 20), bounds(moved.getPath()));

        List<KeyPath> found = new ArrayList<>();
        // "**" matches any depth and "Rect" matches the content's name. The match is the passed-in
        // "Shape" path with "Rect" added and resolved to this content. "Other" matches nothing.
        moved.resolveKeyPath(new KeyPath("**", "Rect"), 0, found, new KeyPath("Shape"));
        moved.resolveKeyPath(new KeyPath("Other"), 0, found, new KeyPath("Shape"));
        assertEquals(1, found.size());
        assertEquals("[Shape, Rect]", found.get(0).keysToString());
        assertSame(moved, found.get(0).getResolvedElement());
    }

    @Test
    public void shapePathTakesOnlySimultaneousTrims() {
        // A straight cubic from (0, 0) to (100, 0), with both control points on the line, has a
        // length of 100.
        ShapeData line = new ShapeData(new PointF(0, 0), false, Collections.singletonList(
                new CubicCurveData(new PointF(0, 0), new PointF(100, 0), new PointF(100, 0))));
        ShapePath model = new ShapePath("Path", 0, new AnimatableShapeValue(kf(line)), false);
        PathFillContent trimmed = new PathFillContent(drawable, layer, model);
        trimmed.setContents(trim(ShapeTrimPath.Type.SIMULTANEOUSLY), null);
        assertEquals(50, length(trimmed.getPath()), 0.5);
        PathFillContent untrimmed = new PathFillContent(drawable, layer, model);
        untrimmed.setContents(trim(ShapeTrimPath.Type.INDIVIDUALLY), null);
        // An INDIVIDUALLY trim is ignored by a plain path, which keeps its full length of 100,
        // while a simultaneous trim halves it to 50.
        assertEquals(100, length(untrimmed.getPath()), 0.5);
    }

    @Test
    public void strokeDrawsItsColorAndTakesAColorCallback() throws Exception {
        // A SolidColorFillContent built from a ShapeStroke: red at opacity 100, width 4, butt caps
        // and mitre joins.
        SolidColorFillContent stroke = new SolidColorFillContent(drawable, layer, new ShapeStroke("Stroke", f(0),
                Collections.<AnimatableFloatValue>emptyList(), new AnimatableColorValue(kf(Color.RED)),
                new AnimatableIntegerValue(kf(100)), f(4), ShapeStroke.LineCapType.BUTT, ShapeStroke.LineJoinType.MITER, 4f, false));
        // The rectangle is given in the second list and an empty list in the first. The pixel
        // checks show the stroke draws that rectangle's outline.
        stroke.setContents(Collections.<Content>emptyList(), Collections.<Content>singletonList(rect(0)));
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        stroke.draw(new Canvas(bitmap), new Matrix(), 255);
        // (50, 30) lies on the rectangle's top edge, so it falls under the 4 px stroke.
        assertEquals(Color.RED, bitmap.getPixel(50, 30));
        // The colour callback replaces the red keyframe value on the next draw.
        stroke.addValueCallback(LottieProperty.STROKE_COLOR, cb(Color.GREEN));
        stroke.draw(new Canvas(bitmap), new Matrix(), 255);
        assertEquals(Color.GREEN, bitmap.getPixel(50, 30));

        // A filter is registered with the layer and drawn; a null callback takes it off both.
        List<?> animations = layerAnimations();
        stroke.addValueCallback(LottieProperty.COLOR_FILTER, cb((ColorFilter) new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN)));
        // Adding the filter still leaves the colour animation in the layer's list exactly once,
        // not twice.
        assertEquals(1, Collections.frequency(animations, stroke.colorAnimation));
        assertTrue(animations.contains(stroke.colorFilterAnimation));
        stroke.draw(new Canvas(bitmap), new Matrix(), 255);
        assertEquals(Color.BLUE, bitmap.getPixel(50, 30));
        BaseKeyframeAnimation<?, ?> filter = stroke.colorFilterAnimation;
        stroke.addValueCallback(LottieProperty.COLOR_FILTER, null);
        assertFalse(animations.contains(filter));
        stroke.draw(new Canvas(bitmap), new Matrix(), 255);
        // With the filter removed, drawing falls back to the green colour callback, which is still
        // set.
        assertEquals(Color.GREEN, bitmap.getPixel(50, 30));
    }

    private List<?> layerAnimations() throws Exception {
        // The layer's private animations list is read by reflection. Because the same list object
        // is returned, later changes show up in it.
        Field field = BaseLayer.class.getDeclaredField("animations");
        field.setAccessible(true);
        return (List<?>) field.get(layer);
    }

    @Test
    public void repeaterAbsorbsEarlierContentsAndRepeatsThemAlongItsTransform() {
        // Each copy moves 10 px to the right. Start opacity is 100, end opacity is 50 and skew is
        // 45.
        AnimatableTransform step = new AnimatableTransform(null, p(10, 0), null, null, null, f(100), f(50), f(45), null);
        // Three copies with an offset of 0.
        RepeaterContent repeater = new RepeaterContent(drawable, layer, new Repeater("Rep", f(3), f(0), step, false));
        List<Content> contents = new ArrayList<>(Arrays.<Content>asList(rect(0), repeater));
        // The iterator starts at the end of the list, so the repeater walks backwards and takes
        // the rectangle out of the list.
        repeater.absorbContent(contents.listIterator(contents.size()));
        assertEquals(Collections.<Content>singletonList(repeater), contents);
        // Three copies shifted by 0, 10 and 20 px widen the rectangle's span of 0 to 100 into 0 to
        // 120. The height is unchanged.
        assertEquals(new RectF(0, 30, 120, 70), bounds(repeater.getPath()));
        // The full transform: skew 45 maps (0, 1) to (-1, 1), then the position moves it.
        float[] point = {0, 1};
        // Skew 45 moves (0, 1) to (-1, 1), and the position of (10, 0) then gives (9, 1).
        repeater.transform.getMatrix().mapPoints(point);
        assertArrayEquals(new float[]{9, 1}, point, 1e-4f);

        repeater.addValueCallback(LottieProperty.REPEATER_COPIES, cb(1f));
        // With a single copy the bounds shrink back to the plain rectangle.
        assertEquals(new RectF(0, 30, 100, 70), bounds(repeater.getPath()));
        repeater.addValueCallback(LottieProperty.TRANSFORM_POSITION, cb(new PointF(0, 0)));
        repeater.addValueCallback(LottieProperty.POSITION, cb(new PointF(50, 50)));
        point = new float[]{0, 1};
        repeater.transform.getMatrix().mapPoints(point);
        // (-1, 1) shows that the repeater takes TRANSFORM_POSITION (0, 0) and ignores POSITION.
        // This is the reverse of the rectangle above.
        assertArrayEquals(new float[]{-1, 1}, point, 1e-4f);

        // Without a start opacity animation, a callback gets one of its own.
        RepeaterContent plain = new RepeaterContent(drawable, layer, new Repeater("Rep", f(3), f(0),
                new AnimatableTransform(null, p(10, 0), null, null, null, null, f(50), null, null), false));
        plain.addValueCallback(LottieProperty.TRANSFORM_START_OPACITY, cb(40f));
        // The start opacity was null in this transform, so the callback's value of 40 can only
        // come from an animation the callback created.
        assertEquals(40f, plain.transform.startOpacity.getValue(), 0f);
    }
}
