/*
 * Lets the user make one audio file the default ringtone, notification sound or alarm. onCreate
 * wires three option rows and a done button to onClick, which maps the clicked id to one of three
 * flag combinations for setAsSystemSound. That method asks the media scanner to look at the file
 * and replaces the file's MediaStore row with one flagged for the chosen use. It then passes the
 * new row's URI to RingtoneManager, which needs the write-settings permission that
 * AudioOptionsDialog checks before opening this dialog.
 */
package app.audiodialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.ui.binding.AbstractLayoutBinding;
import app.mediautil.AppPaths;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import app.util.StringUtils;

import java.io.File;

public class SetAsDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public ThemeData theme;
    /**
     * Path of the audio file to register; it is passed unchanged to setAsSystemSound on each
     * option click.
     */
    public String filePath;

    public AbstractLayoutBinding binding;

    public SetAsDialog(Context context, ThemeData themeData, String filePath) {
        super(context);
        this.theme=themeData;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_set_as, null, false);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.layoutNotification.setOnClickListener(this);
        binding.layoutAlarm.setOnClickListener(this);
        binding.layoutRingtone.setOnClickListener(this);
        binding.buttonDone.setOnClickListener(this);

        // Gives the card full width less 15dp margins on each side, centred in its FrameLayout
        // parent.
        ViewGroup.MarginLayoutParams container = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setMargins(AppPaths.dpToPx(context, 15), 0, AppPaths.dpToPx(context, 15), 0);
        ((FrameLayout.LayoutParams)container).gravity = Gravity.CENTER;
        binding.scrollRoot.setLayoutParams(container);

        new ThemeBackgroundHelper(context,theme).applyRoundedBackground(binding.scrollRoot, 15);

        binding.setTheme(theme);
    }

    /**
     * Works from the context argument rather than the field, so it can be called with any context.
     * Exactly one of the three flags is expected to be true.
     */
    public void setAsSystemSound(Context context, String path, boolean notification, boolean ringtone, boolean alarm) {
        File file = new File(path);
        // Broadcasts a media-scanner request for the file before the MediaStore row is written.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.toString())));
        ContentValues values = new ContentValues();
        // Keys are MediaStore audio column names. The absolute path in _data is also what the
        // delete below matches on.
        values.put("_data", file.getAbsolutePath());
        values.put("title", file.getName());
        values.put("_size", 215454);
        values.put("mime_type", "audio/*");
        values.put("duration", 230);
        // Each use flag is stored from its argument, and the row is always marked as not music.
        values.put("is_ringtone", Boolean.valueOf(ringtone));
        values.put("is_notification", Boolean.valueOf(notification));
        values.put("is_alarm", Boolean.valueOf(alarm));
        values.put("is_music", Boolean.valueOf(false));

        Log.i("INSERT", StringUtils.newBuilder("the absolute path of the file is :").append(file.getAbsolutePath()).toString());
        // getContentUriForPath chooses the internal or external audio table depending on where the
        // path lies.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Replace any existing media entry for this file
        context.getContentResolver().delete(uri, "_data=?", new String[]{file.getAbsolutePath()});
        // insert returns the new row's URI, or null when the provider refuses the row.
        Uri soundUri = context.getContentResolver().insert(uri, values);
        System.out.println(StringUtils.newBuilder("uri==").append(uri).toString());
        Log.e("INSERT", StringUtils.newBuilder("the ringtone uri is :").append(soundUri).toString());
        // A refused insert leaves the default sound as it was.
        if (soundUri == null) {
            Toast.makeText(context, "Failed to set the sound", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked in the order ringtone, notification, alarm. A call with every flag false also
        // falls through to the alarm branch.
        if (ringtone) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, soundUri);
            Toast.makeText(context, "Set Ringtone Successfully", Toast.LENGTH_SHORT).show();
        } else if (notification) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, soundUri);
            Toast.makeText(context, "Set Notification Successfully", Toast.LENGTH_SHORT).show();
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, soundUri);
            Toast.makeText(context, "Set Alarm Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the close button's id reaches dismiss(). Each sound option returns first, so the
        // dialog stays open and another use can be picked.
        if (id != R.id.btnCloseSetAs) {
            switch (id) {
                case R.id.llSetAsAlarm:
                    setAsSystemSound(context, filePath, false, false, true);
                    return;
                case R.id.llSetAsNotification:
                    setAsSystemSound(context, filePath, true, false, false);
                    return;
                case R.id.llSetAsRington:
                    setAsSystemSound(context, filePath, false, true, false);
                    return;
                default:
                    // Unknown ids do nothing.
                    return;
            }
        }
        dismiss();
    }
}
