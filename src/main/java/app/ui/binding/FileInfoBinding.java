/*
 * Shows a video file's details in a dialog of labelled text views with a done button, and colours
 * them from a theme. setMediaFile and setTheme each store their value, set a dirty bit under the
 * instance lock and call requestRebind. executeBindings later takes and clears the bits and
 * refreshes only the views those bits cover. Text is derived from PlayerSettings strings and
 * colours are parsed from ThemeData hex strings, so both inputs must be set before a pass that
 * covers them.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.mediautil.MediaUtils;
import app.ui.PlayerSettings;
import app.ui.ThemeData;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellafen.videoplayer.BR;
import com.ellafen.videoplayer.R;

import java.io.File;
import java.util.Date;

public class FileInfoBinding extends FileInfoBaseBinding {

    // Dirty bits: 1 = media file, 2 = theme, 4 = initial bind
    public long mDirtyFlags = -1L;

    public FileInfoBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings gathers 13 views into an array; with no id map, every slot comes from the
        // layout's binding tags, which the constructor then clears.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, null));
    }

    private FileInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the ScrollView root and slot 12 the done button; the eleven text views follow
        // the base class's parameter order, not index order.
        super(bindingComponent, view, 0, (Button) bindings[12], (ScrollView) bindings[0], (TextView) bindings[10],
                (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[6],
                (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[3]);

        this.labelTitle.setTag(null);

        this.labelDate.setTag(null);

        this.labelLocation.setTag(null);

        this.labelSize.setTag(null);

        this.labelResolution.setTag(null);

        this.dateValue.setTag(null);

        this.locationValue.setTag(null);

        this.titleValue.setTag(null);

        this.sizeValue.setTag(null);

        this.heading.setTag(null);

        this.resolutionValue.setTag(null);

        this.buttonDone.setTag(null);

        this.scrollRoot.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 matches both the text mask 0x5 and the colour mask 0x6, so the first pass
            // fills every view.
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
        String title = null;
        String resolution = null;
        String folder = null;
        String sizeText = null;
        String dateText = null;
        String primaryColor = null;
        String accentColor = null;
        String onSurfaceColor = null;
        int primaryColorInt = 0;
        int accentColorInt = 0;
        int onSurfaceColorInt = 0;
        PlayerSettings mediaFile = null;
        ThemeData theme = null;

        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setter called during this
            // pass sets a bit for the next pass instead of having it wiped.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        mediaFile = this.mediaFile;
        theme = this.theme;

        // Runs for bit 1 or 4; after setTheme alone the flags are 2, and 2 & 5 = 0, so the text is
        // not recomputed.
        if ((mDirtyFlags & 0x5L) != 0L) {
            String size = null;
            String uri = null;
            String dateModified = null;
            // With a null mediaFile these strings stay null and the parseLong calls below throw
            // NumberFormatException, so a media file must be set before this block runs.
            if (mediaFile != null) {
                title = mediaFile.title;
                resolution = mediaFile.resolution;
                size = mediaFile.size;
                uri = mediaFile.videoUri;
                dateModified = mediaFile.dateModified;
            }
            long sizeBytes = Long.parseLong(size);
            Context context = getRoot().getContext();
            // The video URI is resolved to a file path and getParent() keeps only its folder,
            // which becomes the location text.
            folder = new File(MediaUtils.getPathFromUri(context, Uri.parse(uri))).getParent();
            // dateModified holds seconds; multiplying by 1000 gives the milliseconds Date expects,
            // e.g. 90 becomes 90000.
            long dateSeconds = Long.parseLong(dateModified);
            sizeText = MediaUtils.formatFileSize(sizeBytes);
            dateText = DateFormat.format("dd/MM/yyyy  hh:mm:ss  aa",
                    new Date(1000L * dateSeconds)).toString();
        }

        if ((mDirtyFlags & 0x6L) != 0L) {
            if (theme != null) {
                primaryColor = theme.primaryColor;
                accentColor = theme.accentColor;
                onSurfaceColor = theme.onSurfaceColor;
            }

            // parseColor takes strings such as "#FF0000", which gives 0xFFFF0000; a null theme
            // leaves these strings null and parseColor throws, so a theme must be set first.
            primaryColorInt = Color.parseColor(primaryColor);
            accentColorInt = Color.parseColor(accentColor);
            onSurfaceColorInt = Color.parseColor(onSurfaceColor);
        }

        // buttonDone takes the primary colour and heading the accent colour. The rest take the
        // on-surface colour.
        if ((mDirtyFlags & 0x6L) != 0L) {
            this.buttonDone.setTextColor(primaryColorInt);
            this.labelTitle.setTextColor(onSurfaceColorInt);
            this.labelDate.setTextColor(onSurfaceColorInt);
            this.heading.setTextColor(accentColorInt);
            this.labelSize.setTextColor(onSurfaceColorInt);
            this.labelLocation.setTextColor(onSurfaceColorInt);
            this.labelResolution.setTextColor(onSurfaceColorInt);
            this.dateValue.setTextColor(onSurfaceColorInt);
            this.locationValue.setTextColor(onSurfaceColorInt);
            this.resolutionValue.setTextColor(onSurfaceColorInt);
            this.sizeValue.setTextColor(onSurfaceColorInt);
            this.titleValue.setTextColor(onSurfaceColorInt);
        }

        if ((mDirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.dateValue, dateText);
            TextViewBindingAdapter.setText(this.locationValue, folder);
            TextViewBindingAdapter.setText(this.resolutionValue, resolution);
            TextViewBindingAdapter.setText(this.sizeValue, sizeText);
            TextViewBindingAdapter.setText(this.titleValue, title);
        }
    }

    @Override
    public void setMediaFile(PlayerSettings mediaFile) {
        this.mediaFile = mediaFile;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.mediaFile);
        requestRebind();
    }

    @Override
    public void setTheme(ThemeData theme) {
        this.theme = theme;
        synchronized (this) {
            // Bit 2 falls only in the colour mask 0x6, so a theme change recolours the views
            // without reparsing the file data.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.theme);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.mediaFile == variableId) {
            setMediaFile((PlayerSettings) variable);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
