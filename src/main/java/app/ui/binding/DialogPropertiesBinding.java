/*
 * Abstract binding for the audio properties dialog. It holds a heading, a Done button and value
 * texts for the title, artist, date, size and path inside a scroll view. It also holds the song
 * and theme variables the layout binds, and a subclass implements their setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.MediaItem;
import app.ui.ThemeData;

/**
 * Views and variables of dialog_propertie_audio.
 */
public abstract class DialogPropertiesBinding extends ViewDataBinding {
    public final Button buttonDone;
    public final ScrollView scrollRoot;
    public final TextView heading;
    public final TextView titleValue;
    /**
     * Only value texts are held here; this binding has no separate caption fields.
     */
    public final TextView artistValue;
    public final TextView dateValue;
    public final TextView sizeValue;
    public final TextView pathValue;
    public MediaItem fileInfo;
    public ThemeData theme;

    /**
     * Six parameters in a row are TextViews, so swapping two of them at the call site still
     * compiles but shows values in the wrong rows.
     */
    public DialogPropertiesBinding(Object bindingComponent, View root, int localFieldCount, Button buttonDone,
                                   ScrollView scrollRoot, TextView heading, TextView titleValue, TextView artistValue,
                                   TextView dateValue, TextView sizeValue, TextView pathValue) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.scrollRoot = scrollRoot;
        this.heading = heading;
        this.titleValue = titleValue;
        this.artistValue = artistValue;
        this.dateValue = dateValue;
        this.sizeValue = sizeValue;
        this.pathValue = pathValue;
    }

    public abstract void setFileInfo(MediaItem fileInfo);

    public abstract void setTheme(ThemeData theme);
}
