/*
 * A confirmation dialog that removes a file from disk and from the media index, then asks its
 * owner to reload. Its static frame builder is also used by the rename dialog, which sets up only
 * its own OK action.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellafen.videoplayer.R;

import java.io.File;

import app.mediautil.MediaUtils;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import app.video.main.Refreshable;

/**
 * Asks before deleting one file (audio or video). On OK the file and its MediaStore row go, then
 * the callback refreshes the caller.
 */
public class DeleteConfirmDialog extends Dialog {
    public Context context;
    public ThemeData theme;
    public String path;
    public Refreshable callback;

    public DeleteConfirmDialog(Context context, ThemeData theme, String path, Refreshable callback) {
        super(context);
        this.context = context;
        this.theme = theme;
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpFrame must run first because it sets the content view, and the OK button looked up
        // next would not exist before that. The file name, the last path segment, goes on its own
        // line under the prompt.
        setUpFrame(this, theme, context.getString(R.string.audio_delete),
                context.getString(R.string.audio_delete_message) + "\n" + new File(path).getName());
        findViewById(R.id.btnFileActionOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(path).delete();
                try {
                    // The index row is matched by its _data column equal to the full path. A
                    // SecurityException here is swallowed, so the dialog still closes and the
                    // caller still refreshes.
                    context.getContentResolver().delete(MediaUtils.filesUri, "_data=?", new String[]{path});
                } catch (SecurityException e) {
                }
                dismiss();
                callback.refresh();
            }
        });
    }

    /**
     * The themed frame both file dialogs share: title, message, cancel.
     */
    static void setUpFrame(final Dialog dialog, ThemeData theme, String title, String message) {
        // This must come first, since every findViewById below searches this layout. The
        // transparent window background lets only the rounded themed background show; the width
        // spans the screen and the height wraps the content.
        dialog.setContentView(R.layout.dialog_file_action);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new ThemeBackgroundHelper(dialog.getContext(), theme).applyRoundedBackground(dialog.findViewById(R.id.llFileActionRoot), 15);
        TextView titleView = dialog.findViewById(R.id.tvFileActionTitle);
        titleView.setText(title);
        // The theme colours are strings parsed on each call, and Color.parseColor throws
        // IllegalArgumentException on a malformed one. So theme must be non-null and carry valid
        // colour values.
        titleView.setTextColor(Color.parseColor(theme.accentColor));
        TextView messageView = dialog.findViewById(R.id.tvFileActionMessage);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor(theme.onSurfaceColor));
        ((Button) dialog.findViewById(R.id.btnFileActionOk)).setTextColor(Color.parseColor(theme.primaryColor));
        Button cancel = dialog.findViewById(R.id.btnFileActionCancel);
        cancel.setTextColor(Color.parseColor(theme.primaryColor));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, and no callback is told.
                dialog.dismiss();
            }
        });
    }
}
