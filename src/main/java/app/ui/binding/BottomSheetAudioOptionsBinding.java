/*
 * Abstract data-binding class for the audio options sheet. It stores the sheet's views in final
 * fields and holds the two variables its layout binds: the song (fileInfo) and the theme. A
 * subclass implements setFileInfo and setTheme, and passes every view in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.MediaItem;
import app.ui.ThemeData;

/**
 * Views and variables of bottom_sheet_audio_options: the file name, the favourite row's icon and
 * label, and the six option rows.
 */
public abstract class BottomSheetAudioOptionsBinding extends ViewDataBinding {
    public final ImageView iconFav;
    public final LinearLayout layoutRoot;
    public final LinearLayout llOptionDelete;
    public final LinearLayout llOptionFav;
    public final LinearLayout llOptionProperties;
    public final LinearLayout llOptionRename;
    public final LinearLayout llOptionSetAs;
    public final LinearLayout llOptionShare;
    public final TextView labelFav;
    public final TextView labelFileName;
    /**
     * Variables read by the layout's binding expressions, one for the colours and one for the song
     * shown.
     */
    public ThemeData theme;
    public MediaItem fileInfo;

    public BottomSheetAudioOptionsBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconFav,
                                          LinearLayout layoutRoot, LinearLayout llOptionDelete, LinearLayout llOptionFav,
                                          LinearLayout llOptionProperties, LinearLayout llOptionRename, LinearLayout llOptionSetAs,
                                          LinearLayout llOptionShare, TextView labelFav, TextView labelFileName) {
        // localFieldCount is the number of observable fields the binding tracks, handed to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        // Each view is stored as received, so a view passed in the wrong parameter slot ends up
        // under the wrong name without any error.
        this.iconFav = iconFav;
        this.layoutRoot = layoutRoot;
        this.llOptionDelete = llOptionDelete;
        this.llOptionFav = llOptionFav;
        this.llOptionProperties = llOptionProperties;
        this.llOptionRename = llOptionRename;
        this.llOptionSetAs = llOptionSetAs;
        this.llOptionShare = llOptionShare;
        this.labelFav = labelFav;
        this.labelFileName = labelFileName;
    }

    public abstract void setFileInfo(MediaItem fileInfo);

    public abstract void setTheme(ThemeData theme);
}
