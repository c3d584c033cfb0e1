package chart;

/**
 * Stands in for the line-chart library's data set (not served): the values of one curve, drawn
 * by {@link BandChartView}.
 */
public class BandCurve {
    public float[] values;

    public BandCurve(float[] values) {
        this.values = values.clone();
    }

    public void setValues(float[] newValues) {
        values = newValues.clone();
    }
}
