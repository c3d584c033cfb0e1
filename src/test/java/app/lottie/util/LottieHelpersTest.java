/*
 * Checks GeometryUtils arithmetic and that LottieLog.warnOnce writes a given message only once
 * under the "LOTTIE" log tag.
 */
package app.lottie.util;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LottieHelpersTest {

    @Test
    public void mathHelpers() {
        assertEquals(7.5f, GeometryUtils.lerp(5, 10, 0.5f), 0f);
        // The result takes the divisor's sign: -7 mod 3 is 2, where Java's % would give -1, and 7
        // mod -2 is -1.
        assertEquals(2, GeometryUtils.floorMod(-7, 3));
        assertEquals(-1, GeometryUtils.floorMod(7, -2));
        // A value above the range clamps to the upper bound (9 gives 3); one below clamps to the
        // lower bound (-2 gives 1).
        assertEquals(3, GeometryUtils.clampInt(9, 1, 3));
        assertEquals(1f, GeometryUtils.clampFloat(-2f, 1f, 3f), 0f);
        assertEquals(new PointF(4, 6), GeometryUtils.addPoints(new PointF(1, 2), new PointF(3, 4)));
    }

    @Test
    public void warnOnceLogsAMessageOnceUnderTheLottieTag() {
        LottieLog.warnOnce("libparts warning");
        // The repeat, now with an exception attached, must add no entry for the same text, and
        // ensureInitialized must not add one either.
        LottieLog.warnOnce("libparts warning", new RuntimeException());
        LottieLog.ensureInitialized("ignored");
        assertEquals(1, ShadowLog.getLogsForTag("LOTTIE").stream().filter(l -> l.msg.equals("libparts warning")).count());
    }
}
