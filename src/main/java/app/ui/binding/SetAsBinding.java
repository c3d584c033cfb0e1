/*
 * Colours a set-as dialog from a theme: a done button, three option rows and four text views in a
 * scroll root. setTheme stores the theme, sets bit 1 under the instance lock and calls
 * requestRebind. executeBindings takes and clears the bits and, when bit 1 or 4 is set, parses
 * three colour strings and applies them. The three option rows are found by id through viewIdMap;
 * the other views come from binding tags.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ThemeData;

import androidx.databinding.DataBindingComponent;

import com.ellafen.videoplayer.BR;
import com.ellafen.videoplayer.R;

public class SetAsBinding extends AbstractLayoutBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    // Dirty bits: 1 = theme, 4 = initial bind
    public long mDirtyFlags = -1L;
    public final TextView tvAlarmLabel;
    public final TextView tvDescription;
    public final TextView tvNotificationLabel;
    public final TextView tvRingtoneLabel;

    public SetAsBinding(DataBindingComponent bindingComponent, View view) {
        // 9 slots: 0 is the ScrollView, 1 to 4 the text views, 5 the done button and 6 to 8 the
        // rows.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, viewIdMap));
    }

    private SetAsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[5], (LinearLayout) bindings[7], (LinearLayout) bindings[6],
                (LinearLayout) bindings[8], (ScrollView) bindings[0]);
        this.buttonDone.setTag(null);
        this.tvNotificationLabel = (TextView) bindings[1];
        this.tvNotificationLabel.setTag(null);
        this.tvAlarmLabel = (TextView) bindings[2];
        this.tvAlarmLabel.setTag(null);
        this.tvRingtoneLabel = (TextView) bindings[3];
        this.tvRingtoneLabel.setTag(null);
        this.tvDescription = (TextView) bindings[4];
        this.tvDescription.setTag(null);
        this.scrollRoot.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 matches the mask 5 that executeBindings tests, so the first pass colours every
            // view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;

        String primaryColor = null;
        String onSurfaceColor = null;
        String accentColor = null;

        ThemeData theme;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a concurrent setTheme keeps its bit for
            // the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        theme = this.theme;
        if ((mDirtyFlags & 5) != 0) {

            if (theme != null) {
                primaryColor = theme.primaryColor;
                onSurfaceColor = theme.onSurfaceColor;
                accentColor = theme.accentColor;
            }

            // A null theme leaves the strings null and parseColor throws, so setTheme must run
            // before the first pass; e.g. "#FFFFFF" gives 0xFFFFFFFF.
            int primaryColorInt = Color.parseColor(primaryColor);
            int onSurfaceColorInt = Color.parseColor(onSurfaceColor);
            int accentColorInt = Color.parseColor(accentColor);

            if ((mDirtyFlags & 5) != 0) {
                this.buttonDone.setTextColor(primaryColorInt);
                // tvNotificationLabel takes the accent colour; the other three texts take the
                // on-surface colour.
                this.tvNotificationLabel.setTextColor(accentColorInt);
                this.tvAlarmLabel.setTextColor(onSurfaceColorInt);
                this.tvRingtoneLabel.setTextColor(onSurfaceColorInt);
                this.tvDescription.setTextColor(onSurfaceColorInt);
            }
        }
    }

    @Override
    public void setTheme(ThemeData newTheme) {
        theme = newTheme;
        synchronized (this) {
            // Bit 1 is in mask 5 (1 & 5 = 1), so a theme change alone triggers the recolouring.
            mDirtyFlags |= 1;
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // View ids mapped to their index in the bound views array
    static {
        // Slot 7 is cast to layoutAlarm, 6 to layoutNotification and 8 to layoutRingtone. Alarm is the
        // first row and notification the second.
        viewIdMap.put(R.id.llSetAsNotification, 6);
        viewIdMap.put(R.id.llSetAsAlarm, 7);
        viewIdMap.put(R.id.llSetAsRington, 8);
    }
}
