/*
 * Binds a file-options bottom sheet: six icons, six option labels and a file-name label, tinted
 * and coloured from a theme. setTheme and setFileInfo store their value, set a dirty bit under the
 * instance lock and call requestRebind. executeBindings takes and clears the bits. It recolours
 * all icons and labels when the theme or initial-bind bit is set, and rewrites the file name when
 * the file-info or initial-bind bit is set. Views listed in viewIdMap are found by id, the others
 * by their binding tags.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.MediaItem;
import app.ui.ThemeData;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellafen.videoplayer.BR;
import com.ellafen.videoplayer.R;

public class FileOptionsBinding extends BottomSheetAudioOptionsBinding {

    /**
     * Maps view ids to array slots for mapBindings; it is filled once, in the static block at the
     * end of the class.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public final TextView labelDelete;
    public final ImageView iconDelete;
    // Dirty bits: 1 = theme, 2 = file info, 4 = initial bind
    public long mDirtyFlags = -1L;
    public final TextView labelProperties;
    public final ImageView iconProperties;
    public final ImageView iconRename;
    public final TextView labelSetAs;
    public final TextView labelShare;
    public final TextView labelRename;
    public final ImageView iconSetAs;
    public final ImageView iconShare;

    public FileOptionsBinding(DataBindingComponent bindingComponent, View view) {
        // 20 slots: 0 is the root layout, 14 to 19 come from viewIdMap and the rest from binding
        // tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, null, viewIdMap));
    }

    private FileOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base receives the fav icon, the root, the six option rows and two text views; the
        // remaining icons and labels are this class's own fields, assigned below.
        super(bindingComponent, view, 0, (ImageView) bindings[12], (LinearLayout) bindings[0],
                (LinearLayout) bindings[17], (LinearLayout) bindings[19], (LinearLayout) bindings[16],
                (LinearLayout) bindings[15], (LinearLayout) bindings[18], (LinearLayout) bindings[14],
                (TextView) bindings[13], (TextView) bindings[1]);

        this.iconFav.setTag(null);
        this.layoutRoot.setTag(null);
        this.iconShare = (ImageView) bindings[10];
        this.iconShare.setTag(null);
        this.labelShare = (TextView) bindings[11];
        this.labelShare.setTag(null);
        this.iconRename = (ImageView) bindings[2];
        this.iconRename.setTag(null);
        this.labelRename = (TextView) bindings[3];
        this.labelRename.setTag(null);
        this.iconProperties = (ImageView) bindings[4];
        this.iconProperties.setTag(null);
        this.labelProperties = (TextView) bindings[5];
        this.labelProperties.setTag(null);
        this.iconDelete = (ImageView) bindings[6];
        this.iconDelete.setTag(null);
        this.labelDelete = (TextView) bindings[7];
        this.labelDelete.setTag(null);
        this.iconSetAs = (ImageView) bindings[8];
        this.iconSetAs.setTag(null);
        this.labelSetAs = (TextView) bindings[9];
        this.labelSetAs.setTag(null);
        this.labelFav.setTag(null);
        this.labelFileName.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Starting at 4 makes the first executeBindings() run both the theme branch (mask 5)
        // and the file info branch (mask 6).
        synchronized (this) {
            mDirtyFlags = 4L;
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
        int tint = 0;
        String fileName = null;
        ThemeData theme;
        MediaItem fileInfo;

        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during the pass keeps its bit
            // for the next one.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        theme = this.theme;
        fileInfo = this.fileInfo;

        // Runs for bit 1 (theme) or bit 4; after setFileInfo alone the flags are 2, 2 & 5 = 0, and
        // no colour is parsed.
        if ((mDirtyFlags & 0x5L) != 0L) {
            String onSurfaceColor = null;
            String iconTint = null;

            if (theme != null) {
                onSurfaceColor = theme.onSurfaceColor;
                iconTint = theme.iconTint;
            }

            // Color.parseColor needs strings such as "#80FFFFFF", giving 0x80FFFFFF; a null theme
            // leaves them null and parseColor throws, so a theme must be set before this runs.
            onSurfaceColorInt = Color.parseColor(onSurfaceColor);
            tint = Color.parseColor(iconTint);
        }

        if ((mDirtyFlags & 0x6L) != 0L) {
            // A null fileInfo leaves fileName null, so the label is given null text rather than
            // the pass failing.
            if (fileInfo != null) {
                fileName = fileInfo.fileName;
            }
        }

        if ((mDirtyFlags & 0x5L) != 0L) {

            // setImageTintList exists from API 21; on older builds the icons are not tinted here,
            // while the labels are still coloured below.
            if (getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
                this.iconFav.setImageTintList(ColorStateList.valueOf(tint));
                this.iconShare.setImageTintList(ColorStateList.valueOf(tint));
                this.iconRename.setImageTintList(ColorStateList.valueOf(tint));
                this.iconProperties.setImageTintList(ColorStateList.valueOf(tint));
                this.iconDelete.setImageTintList(ColorStateList.valueOf(tint));
                this.iconSetAs.setImageTintList(ColorStateList.valueOf(tint));
            }

            this.labelShare.setTextColor(onSurfaceColorInt);
            this.labelRename.setTextColor(onSurfaceColorInt);
            this.labelProperties.setTextColor(onSurfaceColorInt);
            this.labelDelete.setTextColor(onSurfaceColorInt);
            this.labelSetAs.setTextColor(onSurfaceColorInt);
            this.labelFav.setTextColor(onSurfaceColorInt);
            this.labelFileName.setTextColor(onSurfaceColorInt);
        }

        // Only labelFileName gets text from the file info. labelFav is coloured above but
        // gets no text here.
        if ((mDirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFileName, fileName);
        }
    }

    @Override
    public void setFileInfo(MediaItem fileInfo) {
        this.fileInfo = fileInfo;
        synchronized (this) {
            // Bit 2 matches only the file-info mask 0x6, so a new file updates the name without
            // reparsing colours.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fileInfo);
        requestRebind();
    }

    /**
     * Marks bit 1, so the next pass recomputes every tint and text colour.
     */
    @Override
    public void setTheme(ThemeData theme) {
        this.theme = theme;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.theme);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.fileInfo == variableId) {
            setFileInfo((MediaItem) variable);
            return true;
        }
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
            // Resets to bit 4 alone, which both masks match, so the next pass redoes both colours
            // and text.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    // View ids mapped to their index in the bound views array
    static {
        // Each slot here must match a cast in the constructor: slots 14 to 19 are the six
        // LinearLayouts passed to the base.
        viewIdMap.put(R.id.llOptionShare, 14);
        viewIdMap.put(R.id.llOptionRename, 15);
        viewIdMap.put(R.id.llOptionProperties, 16);
        viewIdMap.put(R.id.llOptionDelete, 17);
        viewIdMap.put(R.id.llOptionSetAs, 18);
        viewIdMap.put(R.id.llOptionFav, 19);
    }

}
