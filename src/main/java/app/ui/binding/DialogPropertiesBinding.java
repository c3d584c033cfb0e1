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
    public final TextView artistValue;
    public final TextView titleLabel;
    public final TextView dateModifiedText;
    public final TextView pathValue;
    public final TextView sizeText;
    public final TextView titleValue;
    public MediaItem fileInfo;
    public ThemeData theme;

    public DialogPropertiesBinding(Object bindingComponent, View root, int localFieldCount, Button buttonDone,
                                   ScrollView scrollRoot, TextView artistValue, TextView titleLabel, TextView dateModifiedText,
                                   TextView pathValue, TextView sizeText, TextView titleValue) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.scrollRoot = scrollRoot;
        this.artistValue = artistValue;
        this.titleLabel = titleLabel;
        this.dateModifiedText = dateModifiedText;
        this.pathValue = pathValue;
        this.sizeText = sizeText;
        this.titleValue = titleValue;
    }

    public abstract void setFileInfo(MediaItem fileInfo);

    public abstract void setTheme(ThemeData theme);
}
