/*
 * Static helpers for interpolation, clamping, a floor modulus of truncated values, point addition,
 * and collecting a content's resolved key path when a key path fully matches its name.
 */
package app.lottie.util;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class GeometryUtils {
    public static PointF tempPoint = new PointF();

    /**
     * The fraction is not clamped: from 0 to 8, a fraction of 0.25 gives 2 and 1.5 gives 12.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * When min exceeds max, min wins: clampInt(5, 10, 0) gives 10.
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // Floor modulus of the integer parts: the result takes the sign of the divisor.
    public static int floorMod(float dividend, float divisor) {
        int intDivisor = (int) divisor;
        int quotient = ((int) dividend) / intDivisor;
        // When the signs differ and there is a remainder, Java's truncating quotient is lowered by
        // one. For example, -7.9 and 3 become -7 and 3, the quotient -2 becomes -3, and the result
        // is 2. A divisor that truncates to 0 throws ArithmeticException.
        if ((((int) dividend) ^ intDivisor) < 0) {
            if ((((int) dividend) % intDivisor) != 0) {
                quotient = quotient - 1;
            }
        }
        return ((int) dividend) - (intDivisor * quotient);
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static void addIfMatches(KeyPath keyPath, int depth, List<KeyPath> results, KeyPath parentPath, KeyPathElementContent content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            results.add(parentPath.addKey(content.getName()).resolve(content));
        }
    }
}
