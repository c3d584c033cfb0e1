package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.ui.ThemeData;

/**
 * Base for a dialog with a done button, three option rows and a scroll root. Subclasses colour
 * these from the theme.
 */
public abstract class AbstractLayoutBinding extends ViewDataBinding {

    public final Button buttonDone;
    public final LinearLayout layoutAlarm;
    public final LinearLayout layoutNotification;
    public final LinearLayout layoutRingtone;
    public final ScrollView scrollRoot;
    public ThemeData theme;

    public AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button buttonDone, LinearLayout layoutAlarm,
                            LinearLayout layoutNotification, LinearLayout layoutRingtone, ScrollView scrollRoot) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.layoutAlarm = layoutAlarm;
        this.layoutNotification = layoutNotification;
        this.layoutRingtone = layoutRingtone;
        this.scrollRoot = scrollRoot;
    }

    /**
     * SetAsBinding stores the theme and marks bit 1 for the next pass.
     */
    public abstract void setTheme(ThemeData themeData);

}
