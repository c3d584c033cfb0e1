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
 * FileInfoBinding fills and colours them. dateValue is the heading; labelLanguage, labelDuration,
 * labelFormat, labelAudioTrack and folderValue take the title, date, folder, size and resolution;
 * the other five are their captions.
 */
public abstract class FileInfoBaseBinding extends ViewDataBinding {
    public final Button buttonDone;
    public final ScrollView scrollRoot;
    public final TextView languageValue;
    public final TextView sizeValue;
    public final TextView dateValue;
    public final TextView labelArtist;
    public final TextView audioTrackValue;
    public final TextView labelTitle;
    public final TextView folderValue;
    public final TextView labelAudioTrack;
    public final TextView labelDuration;
    public final TextView labelFormat;
    public final TextView labelLanguage;
    public PlayerSettings mediaFile;
    public ThemeData theme;

    protected FileInfoBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button buttonDone, ScrollView scrollRoot, TextView languageValue,
                                  TextView sizeValue, TextView dateValue, TextView labelArtist,
                                  TextView audioTrackValue, TextView labelTitle, TextView folderValue,
                                  TextView labelAudioTrack, TextView labelDuration, TextView labelFormat,
                                  TextView labelLanguage) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDone = buttonDone;
        this.scrollRoot = scrollRoot;
        this.languageValue = languageValue;
        this.sizeValue = sizeValue;
        this.dateValue = dateValue;
        this.labelArtist = labelArtist;
        this.audioTrackValue = audioTrackValue;
        this.labelTitle = labelTitle;
        this.folderValue = folderValue;
        this.labelAudioTrack = labelAudioTrack;
        this.labelDuration = labelDuration;
        this.labelFormat = labelFormat;
        this.labelLanguage = labelLanguage;
    }

    public abstract void setMediaFile(PlayerSettings mediaFile);

    public abstract void setTheme(ThemeData theme);
}
