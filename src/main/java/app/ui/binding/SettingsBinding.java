/*
 * Holds the settings screen's views without binding any data: it declares no variables, and its
 * executeBindings only clears the dirty flags. The constructor maps 25 views, with slots 1 to 24
 * found by id through viewIdMap and slot 0 taken as the root layout. It hands 24 of them to the
 * base and keeps the root itself. The dirty bit exists only so hasPendingBindings reports pending
 * work until a pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.FitsSystemWindowConstraintLayout;

public class SettingsBinding extends SettingBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public final FitsSystemWindowConstraintLayout rootView;
    /**
     * Starts at -1 until the constructor sets bit 1; every change in this class happens under
     * synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        // 25 slots: the root at 0 plus the 24 ids registered in viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25, null, viewIdMap));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[21], (ImageView) bindings[3], (View) bindings[1],
                (ImageView) bindings[16], (ImageView) bindings[6], (ImageView) bindings[24], (ImageView) bindings[19],
                (ImageView) bindings[9], (ImageView) bindings[14], (ImageView) bindings[11], (LinearLayout) bindings[20],
                (LinearLayout) bindings[15], (LinearLayout) bindings[5], (LinearLayout) bindings[10],
                (ScrollView) bindings[2], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[18],
                (TextView) bindings[17], (TextView) bindings[7], (TextView) bindings[13], (TextView) bindings[12],
                (TextView) bindings[4], (TextView) bindings[8]);
        // Slot 0 is the root, cast to FitsSystemWindowConstraintLayout; it is the only view whose
        // tag is cleared here.
        this.rootView = (FitsSystemWindowConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Setting bit 1 before requestRebind() means hasPendingBindings() reports pending work until
        // executeBindings() clears it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0x0L;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this class uses; setting it again makes hasPendingBindings
            // true until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // View ids mapped to their index in the bound views array
    static {
        // Each id maps to the slot the constructor casts, e.g. R.id.scrollView to slot 2, the
        // ScrollView passed to the base.
        viewIdMap.put(R.id.ivBackground, 1);
        viewIdMap.put(R.id.scrollView, 2);
        viewIdMap.put(R.id.ivBack, 3);
        viewIdMap.put(R.id.tvSettings, 4);
        viewIdMap.put(R.id.llDisplay, 5);
        viewIdMap.put(R.id.ivDisplay, 6);
        viewIdMap.put(R.id.tvDisplay, 7);
        viewIdMap.put(R.id.tvdisDeta, 8);
        viewIdMap.put(R.id.ivDownDisplay, 9);
        viewIdMap.put(R.id.llPlayBack, 10);
        viewIdMap.put(R.id.ivPlayBack, 11);
        viewIdMap.put(R.id.tvPlayBack, 12);
        viewIdMap.put(R.id.tvPbDeta, 13);
        viewIdMap.put(R.id.ivDownPlayBack, 14);
        viewIdMap.put(R.id.llBrowser, 15);
        viewIdMap.put(R.id.ivBrowser, 16);
        viewIdMap.put(R.id.tvBrowser, 17);
        viewIdMap.put(R.id.tvBroDeta, 18);
        viewIdMap.put(R.id.ivDownBrowser, 19);
        viewIdMap.put(R.id.llAboutUs, 20);
        viewIdMap.put(R.id.ivAboutUs, 21);
        viewIdMap.put(R.id.tvAbout, 22);
        viewIdMap.put(R.id.tvAboutData, 23);
        viewIdMap.put(R.id.ivDownAbout, 24);
    }

}
