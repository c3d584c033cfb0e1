/*
 * onCreate works in a fixed order: make sure a theme is set, inflate dialog_properties through
 * data binding, set the window background and size, then hand the binding the theme and the video,
 * apply the rounded themed background to scrollRoot and make Done dismiss the dialog. The theme
 * has to be settled first, because the binding and the background helper both read it.
 */
package x3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.mediautil.AppPaths;
import app.ui.PlayerSettings;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import app.ui.binding.FileInfoBinding;

/**
 * The properties of the video being played (dialog_properties). Opened before the theme has
 * loaded, it loads the current theme itself and hands it to the listener too.
 */
public class VideoOptionsDialog extends Dialog {
    public final Activity activity;
    /**
     * Not final: onCreate fills it in when it arrives null, so the binding never receives a null
     * theme.
     */
    public ThemeData theme;
    public final PlayerSettings video;
    public final ThemeSelectionListener listener;

    public VideoOptionsDialog(Activity activity, ThemeData theme, PlayerSettings video, ThemeSelectionListener listener) {
        super(activity);
        this.activity = activity;
        this.theme = theme;
        this.video = video;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (theme == null) {
            theme = AppPaths.loadCurrentTheme(activity);
            listener.onThemeLoaded(theme);
        }
        FileInfoBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_properties, null, false);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window spans the full width and is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.setTheme(theme);
        binding.setMediaFile(video);
        // 15 is the corner value given to the themed background of scrollRoot.
        new ThemeBackgroundHelper(activity, theme).applyRoundedBackground(binding.scrollRoot, 15);
        binding.buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
