/*
 * Colours a sort dialog from a theme: two section labels, six radio buttons, two radio groups, and
 * apply and cancel buttons in a scroll root. setTheme stores the theme, sets bit 2 under the
 * instance lock and calls requestRebind. executeBindings takes and clears the bits and, when bit 2
 * or 4 is set, parses three colour strings and applies them. Only the two radio groups are found
 * by id through viewIdMap; the other views come from binding tags.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ThemeData;

import androidx.databinding.DataBindingComponent;

import com.ellafen.videoplayer.BR;
import com.ellafen.videoplayer.R;

public class SortBinding extends SortBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    // Dirty bits: 2 = theme, 4 = initial bind
    public long mDirtyFlags = -1L;
    public final TextView tvSortOrderLabel;
    public final TextView tvSortTypeLabel;

    public SortBinding(DataBindingComponent bindingComponent, View view) {
        // 13 slots: 0 is the ScrollView, 1 and 6 the section labels, 9 and 10 the buttons, and 11
        // and 12 the radio groups.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, viewIdMap));
    }

    private SortBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RadioGroup) bindings[11], (RadioGroup) bindings[12],
                (RadioButton) bindings[7], (RadioButton) bindings[2], (RadioButton) bindings[8], (RadioButton) bindings[5],
                (RadioButton) bindings[3], (RadioButton) bindings[4], (ScrollView) bindings[0], (Button) bindings[9],
                (Button) bindings[10]);

        this.radioSortByDuration.setTag(null);

        this.tvSortTypeLabel = (TextView) bindings[1];
        this.tvSortTypeLabel.setTag(null);

        this.tvSortOrderLabel = (TextView) bindings[6];
        this.tvSortOrderLabel.setTag(null);

        this.radioSortByName.setTag(null);

        this.radioSortByDate.setTag(null);

        this.radioSortBySize.setTag(null);

        this.radioSortAscending.setTag(null);

        this.radioSortDescending.setTag(null);

        this.scrollRoot.setTag(null);

        this.buttonApply.setTag(null);

        this.buttonCancel.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 is in the mask 0x6 that executeBindings tests, so the first pass colours every
            // view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;

        int onSurfaceColorInt = 0;
        int primaryColorInt = 0;
        int orderLabelColorInt = 0;
        int typeLabelColorInt = 0;

        String primaryColor = null;
        String onSurfaceColor = null;
        String accentColor = null;

        ThemeData theme;

        synchronized (this) {
            // Copy and clear under one lock, so a setTheme during this pass keeps its bit for the
            // next.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        theme = this.theme;

        if ((mDirtyFlags & 0x6L) != 0L) {

            if (theme != null) {
                primaryColor = theme.primaryColor;
                onSurfaceColor = theme.onSurfaceColor;
                accentColor = theme.accentColor;
            }

            // A null theme leaves the strings null and parseColor throws, so a theme must be set
            // first; e.g. "#000000" gives 0xFF000000.
            primaryColorInt = Color.parseColor(primaryColor);
            onSurfaceColorInt = Color.parseColor(onSurfaceColor);
            // Both section labels parse the same accent string, so they always share one colour.
            orderLabelColorInt = Color.parseColor(accentColor);
            typeLabelColorInt = Color.parseColor(accentColor);

            if ((mDirtyFlags & 0x6L) != 0L) {
                this.tvSortTypeLabel.setTextColor(typeLabelColorInt);
                this.tvSortOrderLabel.setTextColor(orderLabelColorInt);
                this.radioSortByName.setTextColor(onSurfaceColorInt);
                this.radioSortByDate.setTextColor(onSurfaceColorInt);
                this.radioSortBySize.setTextColor(onSurfaceColorInt);
                this.radioSortByDuration.setTextColor(onSurfaceColorInt);
                this.radioSortAscending.setTextColor(onSurfaceColorInt);
                this.radioSortDescending.setTextColor(onSurfaceColorInt);
                this.buttonApply.setTextColor(primaryColorInt);
                this.buttonCancel.setTextColor(primaryColorInt);
            }
        }
    }

    @Override
    public void setTheme(ThemeData newTheme) {
        this.theme = newTheme;
        synchronized (this) {
            // Bit 2 is the only bit a setter sets, and 2 & 6 = 2, so a theme change alone
            // recolours all views.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.theme);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.theme == variableId) {
            setTheme((ThemeData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 4 alone, which also matches mask 0x6, discarding any pending bits.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    // View ids mapped to their index in the bound views array
    static {
        // Slots 11 and 12 must match the RadioGroup casts at the start of the constructor.
        viewIdMap.put(R.id.radioGrpSortByType, 11);
        viewIdMap.put(R.id.radioGrpSortOrder, 12);
    }

}
