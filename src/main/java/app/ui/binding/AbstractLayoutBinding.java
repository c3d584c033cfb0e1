package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.ui.ThemeData;

/**
 * Base for a dialog with a done button, three option rows and a scroll root. Subclasses colour
 * these from data.
 */
public abstract class AbstractLayoutBinding extends ViewDataBinding {

    public final Button buttonDone;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final ScrollView scrollRoot;
    public ThemeData data;

    public AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button buttonDone, LinearLayout layoutFirst,
                            LinearLayout layoutSecond, LinearLayout layoutThird, ScrollView scrollRoot) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.scrollRoot = scrollRoot;
    }

    /**
     * SetAsBinding stores the theme in data and marks bit 1 for the next pass.
     */
    public abstract void setTheme(ThemeData themeData);

}
