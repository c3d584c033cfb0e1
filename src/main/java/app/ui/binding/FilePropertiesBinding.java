/*
 * Shows a media item's title, artist, date, size and path in a themed dialog with a done button.
 * setFileInfo and setTheme store their value, set a dirty bit under the instance lock and call
 * requestRebind. executeBindings takes and clears the bits, fills the value texts when bit 1 or 4
 * is set, and recolours every text view when bit 2 or 4 is set. The date and size are parsed from
 * MediaItem strings and colours from ThemeData hex strings, so both inputs must be set before a
 * pass that covers them.
 */
package app.ui.binding;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.mediautil.MediaUtils;
import app.ui.MediaItem;
import app.ui.ThemeData;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellafen.videoplayer.BR;
import com.ellafen.videoplayer.R;

public class FilePropertiesBinding extends DialogPropertiesBinding {

    public final TextView labelArtist;
    public final TextView labelPath;
    // Dirty bits: 1 = file info, 2 = theme, 4 = initial bind
    public long mDirtyFlags = -1L;
    public final TextView labelTitle;
    public final TextView labelSize;
    public final TextView labelDate;

    public FilePropertiesBinding(DataBindingComponent bindingComponent, View view) {
        // 13 slots, none found by id, so each view comes from its binding tag; slot 0 is the
        // ScrollView and slot 12 the done button.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, null));
    }

    private FilePropertiesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[12], (ScrollView) bindings[0], (TextView) bindings[5],
                (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[7],
                (TextView) bindings[3]);
        this.buttonDone.setTag(null);
        // Five labels are kept here rather than in the base, which holds the heading and the five
        // value views.
        this.labelArtist = (TextView) bindings[10];
        this.labelArtist.setTag(null);
        this.labelPath = (TextView) bindings[2];
        this.labelPath.setTag(null);
        this.labelTitle = (TextView) bindings[4];
        this.labelTitle.setTag(null);
        this.labelSize = (TextView) bindings[6];
        this.labelSize.setTag(null);
        this.labelDate = (TextView) bindings[8];
        this.labelDate.setTag(null);
        this.scrollRoot.setTag(null);
        this.heading.setTag(null);
        this.titleValue.setTag(null);
        this.artistValue.setTag(null);
        this.dateValue.setTag(null);
        this.sizeValue.setTag(null);
        this.pathValue.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 is in both masks, 0x5 and 0x6, so the first pass fills and colours every view.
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
        int accentColorInt = 0;
        int primaryColorInt = 0;
        int onSurfaceColorInt = 0;
        String artist = null;
        String title = null;
        String path = null;
        String size = null;
        String dateModified = null;
        String dateString = null;
        String sizeBytes = null;
        String sizeString = null;
        String primaryColor = null;
        String accentColor = null;
        String onSurfaceColor = null;
        MediaItem fileInfo;
        ThemeData theme;

        synchronized (this) {
            // Copy and clear under one lock, so bits set by a setter during this pass survive for
            // the next.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        fileInfo = this.fileInfo;
        theme = this.theme;

        if ((mDirtyFlags & 0x5L) != 0L) {
            // A null fileInfo leaves size and dateModified null and the parsing below throws, so
            // file info must be set before a pass with bit 1 or 4.
            if (fileInfo != null) {
                artist = fileInfo.getArtistOrUnknown();
                title = fileInfo.title;
                path = fileInfo.path;
                size = fileInfo.fileSize;
                dateModified = fileInfo.dateModified;
            }
            // The size text round-trips through a long, so a non-numeric or null size throws
            // NumberFormatException here; e.g. "2048" parses and reaches formatFileSize as 2048.
            sizeBytes = String.valueOf(Long.parseLong(size));
            // The stored date is in seconds
            dateString = DateFormat.format("dd/MM/yyyy  hh:mm:ss  aa",
                    Long.parseLong(dateModified) * 1000).toString();
            // DateFormat.format above takes milliseconds, hence the factor of 1000, e.g. 60
            // seconds becomes 60000.
            sizeString = MediaUtils.formatFileSize(Long.parseLong(sizeBytes));
        }

        // Runs for bit 2 or 4; a file-only change (flags 1) leaves the colours alone, since 1 & 6
        // = 0.
        if ((mDirtyFlags & 0x6L) != 0L) {
            if (theme != null) {
                primaryColor = theme.primaryColor;
                accentColor = theme.accentColor;
                onSurfaceColor = theme.onSurfaceColor;
            }

            // Each colour string must parse, e.g. "#212121" gives 0xFF212121; a null theme leaves
            // the strings null and parseColor throws.
            primaryColorInt = Color.parseColor(primaryColor);
            accentColorInt = Color.parseColor(accentColor);
            onSurfaceColorInt = Color.parseColor(onSurfaceColor);
        }

        // buttonDone takes the primary colour and heading the accent colour. Every other view
        // takes the on-surface colour.
        if ((mDirtyFlags & 0x6L) != 0L) {
            this.buttonDone.setTextColor(primaryColorInt);
            this.labelArtist.setTextColor(onSurfaceColorInt);
            this.labelPath.setTextColor(onSurfaceColorInt);
            this.labelTitle.setTextColor(onSurfaceColorInt);
            this.labelSize.setTextColor(onSurfaceColorInt);
            this.labelDate.setTextColor(onSurfaceColorInt);
            this.heading.setTextColor(accentColorInt);
            this.titleValue.setTextColor(onSurfaceColorInt);
            this.artistValue.setTextColor(onSurfaceColorInt);
            this.dateValue.setTextColor(onSurfaceColorInt);
            this.sizeValue.setTextColor(onSurfaceColorInt);
            this.pathValue.setTextColor(onSurfaceColorInt);
        }

        // Text is written after colours and only for bit 1 or 4, so setTheme alone never touches
        // it.
        if ((mDirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.artistValue, artist);
            TextViewBindingAdapter.setText(this.dateValue, dateString);
            TextViewBindingAdapter.setText(this.pathValue, path);
            TextViewBindingAdapter.setText(this.sizeValue, sizeString);
            TextViewBindingAdapter.setText(this.titleValue, title);
        }
    }

    @Override
    public void setFileInfo(MediaItem fileInfo) {
        this.fileInfo = fileInfo;
        synchronized (this) {
            // Bit 1 is in the text mask 0x5 only, so a new item refreshes the values without
            // reparsing colours.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.mediaFile);
        requestRebind();
    }

    @Override
    public void setTheme(ThemeData theme) {
        this.theme = theme;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.theme);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.mediaFile == variableId) {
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
