package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Small shared helpers: string builders for log text, row inflation, linear interpolation and
 * image tint/drawable setters.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinedBuilderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * (end - start) * fraction + offset: with offset = start this is the value fraction of the way
     * from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    public static void setColorTint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void setDrawable(Context context, int drawableRes, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableRes));
    }
}
