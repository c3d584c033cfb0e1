/*
 * Abstract binding for the video properties dialog. Its constructor takes each view and stores it
 * in a final field. Alongside the views it holds two bound variables: the video, typed as
 * PlayerSettings, and the theme. A subclass implements setMediaFile and setTheme.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.PlayerSettings;
import app.ui.ThemeData;

/**
 * Views and variables of the data-bound layout dialog_properties (a video's properties);
 * FileInfoBinding fills and colours them: the heading, then a caption (labelX) and a value (xValue)
 * for each of the title, date, location (folder), size and resolution.
 */
public abstract class FileInfoBaseBinding extends ViewDataBinding {
    public final Button buttonDone;
    public final ScrollView scrollRoot;
    /**
     * Captions and values come in pairs, one pair per property, so adding a property means adding
     * both a labelX and an xValue field and constructor parameter.
     */
    public final TextView labelResolution;
    public final TextView labelSize;
    public final TextView heading;
    public final TextView labelDate;
    public final TextView labelLocation;
    public final TextView labelTitle;
    public final TextView resolutionValue;
    public final TextView sizeValue;
    public final TextView dateValue;
    public final TextView locationValue;
    public final TextView titleValue;
    /**
     * The video whose details are shown; it is typed PlayerSettings, not MediaItem as in the audio
     * bindings.
     */
    public PlayerSettings mediaFile;
    public ThemeData theme;

    /**
     * Protected, so only subclasses build it; eleven TextView parameters sit next to each other,
     * so a swap at the call site compiles without error and only shows up as misplaced text.
     */
    protected FileInfoBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button buttonDone, ScrollView scrollRoot, TextView labelResolution,
                                  TextView labelSize, TextView heading, TextView labelDate,
                                  TextView labelLocation, TextView labelTitle, TextView resolutionValue,
                                  TextView sizeValue, TextView dateValue, TextView locationValue,
                                  TextView titleValue) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.scrollRoot = scrollRoot;
        this.labelResolution = labelResolution;
        this.labelSize = labelSize;
        this.heading = heading;
        this.labelDate = labelDate;
        this.labelLocation = labelLocation;
        this.labelTitle = labelTitle;
        this.resolutionValue = resolutionValue;
        this.sizeValue = sizeValue;
        this.dateValue = dateValue;
        this.locationValue = locationValue;
        this.titleValue = titleValue;
    }

    public abstract void setMediaFile(PlayerSettings mediaFile);

    public abstract void setTheme(ThemeData theme);
}
