/*
 * Declares the four sides an edge can be set to: top, bottom, left and right.
 */
package app.mediautil;

public class EdgeSlider {


    public enum Side{
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    public void setEdge(final Side edge) {

        throw null;
    }
}
