package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the line-chart library's view (not served): draws its curve as a polyline, the
 * values scaled between 0 and maxValue from the bottom to the top of the view.
 */
public class BandChartView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BandCurve curve;
    public float maxValue = 1;

    public BandChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void setCurve(BandCurve curve, float maxValue, int color) {
        this.curve = curve;
        this.maxValue = maxValue;
        paint.setColor(color);
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curve == null || curve.values.length < 2) return;
        float step = getWidth() / (float) (curve.values.length - 1);
        for (int i = 1; i < curve.values.length; i++) {
            canvas.drawLine((i - 1) * step, y(curve.values[i - 1]), i * step, y(curve.values[i]), paint);
        }
    }

    private float y(float value) {
        return getHeight() - getHeight() * value / maxValue;
    }
}
