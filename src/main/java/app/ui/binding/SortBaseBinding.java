/*
 * Holds the dialog's two radio groups, six radio buttons, scroll root and apply and cancel
 * buttons, each handed in once by the subclass constructor and never reassigned, plus the theme
 * variable. A concrete subclass passes every view here and implements setTheme. Callers reach the
 * views through these public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.ui.ThemeData;

/**
 * Views and variable of the data-bound layout dialog_sorting; SortBinding fills and colours them.
 */
public abstract class SortBaseBinding extends ViewDataBinding {
    public final RadioGroup radioGrpSortByType;
    public final RadioGroup radioGrpSortOrder;
    public final RadioButton radioSortAscending;
    public final RadioButton radioSortByDate;
    public final RadioButton radioSortDescending;
    public final RadioButton radioSortByDuration;
    public final RadioButton radioSortByName;
    public final RadioButton radioSortBySize;
    public final ScrollView scrollRoot;
    public final Button buttonApply;
    public final Button buttonCancel;
    /**
     * Unlike the views it is not final, because it is the layout variable; it stays null until
     * something assigns it.
     */
    public ThemeData theme;

    protected SortBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              RadioGroup radioGrpSortByType, RadioGroup radioGrpSortOrder,
                              RadioButton radioSortAscending, RadioButton radioSortByDate,
                              RadioButton radioSortDescending, RadioButton radioSortByDuration,
                              RadioButton radioSortByName, RadioButton radioSortBySize,
                              ScrollView scrollRoot, Button buttonApply, Button buttonCancel) {
        // localFieldCount goes to ViewDataBinding, which uses it to track observable fields; Java
        // requires the super call before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.radioGrpSortByType = radioGrpSortByType;
        this.radioGrpSortOrder = radioGrpSortOrder;
        this.radioSortAscending = radioSortAscending;
        this.radioSortByDate = radioSortByDate;
        this.radioSortDescending = radioSortDescending;
        this.radioSortByDuration = radioSortByDuration;
        this.radioSortByName = radioSortByName;
        this.radioSortBySize = radioSortBySize;
        this.scrollRoot = scrollRoot;
        this.buttonApply = buttonApply;
        this.buttonCancel = buttonCancel;
    }

    /**
     * Abstract, so the subclass decides how a new theme is stored and applied to the views.
     */
    public abstract void setTheme(ThemeData theme);
}
