/*
 * A rename dialog on the shared file-action frame that reveals the name field and, on OK, renames
 * the file on disk. It then updates the file's MediaStore row with the new path, title and display
 * name, and asks the caller to reload. The index is touched only after the disk rename succeeds.
 */
package dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellafen.videoplayer.R;

import java.io.File;

import app.mediautil.MediaUtils;
import app.ui.ThemeData;
import app.video.main.Refreshable;

/**
 * Renames one file (audio or video) in place, keeping its folder and extension, and moves its
 * MediaStore row along. themeData must be set before show().
 */
public class RenameDialog extends Dialog {
    public Context context;
    public String title;
    public String path;
    public Refreshable callback;
    public ThemeData themeData;

    public RenameDialog(Context context, String title, String path, Refreshable callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame's message shows the current file name, while the edit box starts from title.
        DeleteConfirmDialog.setUpFrame(this, themeData, context.getString(R.string.audio_rename), new File(path).getName());
        final EditText nameView = findViewById(R.id.etFileName);
        // The field is made visible here only; the delete dialog leaves it as the layout sets it.
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(title);
        nameView.setTextColor(Color.parseColor(themeData.onSurfaceColor));
        findViewById(R.id.btnFileActionOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so an all-space entry counts as empty. It is refused with
                // a toast and the dialog stays open.
                String name = nameView.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(context, "Enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPath = MediaUtils.replaceFileName(path, name);
                // If renameTo returns false, a toast shows, the dialog stays open, and the index
                // is left unchanged.
                if (!new File(path).renameTo(new File(newPath))) {
                    Toast.makeText(context, "Rename failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Three columns follow the file: _data takes the new path, title takes the typed
                // name, and _display_name takes the new path's last segment.
                ContentValues values = new ContentValues();
                values.put("_data", newPath);
                values.put("title", name);
                values.put("_display_name", new File(newPath).getName());
                try {
                    // The row is found by the old path. A SecurityException is ignored, so the
                    // file stays renamed on disk even if the index update is refused, and the
                    // dialog still closes.
                    context.getContentResolver().update(MediaUtils.filesUri, values, "_data=?", new String[]{path});
                } catch (SecurityException e) {
                }
                dismiss();
                callback.refresh();
            }
        });
    }
}
