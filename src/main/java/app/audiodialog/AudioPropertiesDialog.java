/*
 * Shows a read-only properties card for one audio track, bound through data binding to the track
 * and the theme, with a Done button that closes it. The caller sets the public theme field before
 * show(), since onCreate passes it to the binding and to ThemeBackgroundHelper.
 */
package app.audiodialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.ui.binding.DialogPropertiesBinding;
import app.mediautil.AppPaths;
import app.ui.MediaItem;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;

public class AudioPropertiesDialog extends Dialog {
    public Context context;
    public MediaItem meta;
    public ThemeData theme;
    public DialogPropertiesBinding binding;


    public AudioPropertiesDialog(Context context, MediaItem meta) {
        super(context);
        this.context = context;
        this.meta = meta;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent; the window is then given a transparent background
        // and sized to full width and content height.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_propertie_audio, null, false);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.setTheme(theme);
        binding.setFileInfo(meta);

        binding.buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Replaces the scroll root's layout params so the card fills the width less 15dp on each
        // side and is centred in its FrameLayout parent.
        ViewGroup.MarginLayoutParams container = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setMargins(AppPaths.dpToPx(context, 15), 0, AppPaths.dpToPx(context, 15), 0);
        ((FrameLayout.LayoutParams)container).gravity = Gravity.CENTER;
        binding.scrollRoot.setLayoutParams(container);

        // The rounded theme background is applied after the new layout params, with a radius
        // argument of 15.
        new ThemeBackgroundHelper(context,theme).applyRoundedBackground(binding.scrollRoot, 15);
    }
}
