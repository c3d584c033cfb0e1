/*
 * Shows a bottom sheet of actions for one audio track (delete, rename, properties, favourite
 * toggle, set as system sound, share) and sends each tap to a child dialog, the favourites
 * database or a system screen. The constructor stores the track, the change listener and the
 * playback callback, and opens the favourites database. onCreate builds the views and labels the
 * favourite row from that database. In onClick, actions that break out of the switch reach a
 * shared dismiss(), while the favourite toggle, the set-as branch and unknown ids return early.
 * Delete and rename report back through listener.onAudioChanged().
 */
package app.audiodialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import app.ui.binding.BottomSheetAudioOptionsBinding;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;
import app.database.AudioFavDatabase;
import dialogs.DeleteConfirmDialog;
import dialogs.RenameDialog;
import app.mediautil.MediaUtils;
import app.ui.MediaItem;
import app.ui.ThemeData;
import app.util.StringUtils;

import java.util.Objects;

/**
 * Bottom-sheet menu of actions for one audio track. Callers must assign themeData before show(),
 * because onCreate reads themeData.dialogBgColor and a null themeData fails there.
 */
public class AudioOptionsDialog extends Dialog implements View.OnClickListener {

    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    public BottomSheetAudioOptionsBinding binding;
    public Context context;
    public MediaItem meta;
    public AudioFavDatabase favouriteDb;
    public OnAudioChangedListener listener;
    public ThemeData themeData;
    /**
     * Handed to MusicPlayService as a static field when a delete is confirmed.
     */
    public PlaybackCallback playerFragment;

    public AudioOptionsDialog(Context context, MediaItem meta, OnAudioChangedListener listener, PlaybackCallback playerFragment) {
        super(context, R.style.AppBottomSheetDialogTheme);
        this.context = context;
        this.meta = meta;
        this.listener = listener;
        this.playerFragment=playerFragment;
        // One favourites database object per dialog, used both for the initial label and for every
        // toggle.
        favouriteDb = new AudioFavDatabase(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because setContentView attaches the root view on the next line.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.bottom_sheet_audio_options, null, false);
        setContentView(binding.getRoot());
        // A transparent window background lets only the rounded decor background drawn below show.
        // Full width, content height and bottom gravity make the window sit as a sheet at the
        // screen's foot.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        binding.setTheme(themeData);
        binding.setFileInfo(meta);

        // The label reflects the favourite state when the sheet opens. onClick queries the
        // database again rather than trusting this text.
        if (favouriteDb.isFavorite(meta.id)) {
            binding.labelFav.setText(context.getResources().getString(R.string.strUnFav));
        } else {
            binding.labelFav.setText(context.getResources().getString(R.string.strFavourite));
        }

        // Rounded background in the theme colour
        View decorView = getWindow().getDecorView();
        GradientDrawable drawable = new GradientDrawable();
        // Converts 15dp to pixels for the corner radius. At density 3.0 that gives 45px, and the
        // int cast drops any fraction.
        drawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
        // Color.parseColor throws IllegalArgumentException if dialogBgColor is not a colour string
        // it recognises.
        drawable.setColor(Color.parseColor(themeData.dialogBgColor));
        decorView.setBackground(drawable);


        binding.llOptionDelete.setOnClickListener(this);
        binding.llOptionRename.setOnClickListener(this);
        binding.llOptionProperties.setOnClickListener(this);
        binding.llOptionFav.setOnClickListener(this);
        binding.llOptionSetAs.setOnClickListener(this);
        binding.llOptionShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Dialog dialog;
        // Cases ending in break close the sheet at the dismiss() after the switch. Cases ending in
        // return leave it open.
        switch (v.getId()) {
            case R.id.llOptionDelete:
                // The confirm dialog receives the theme and the file path. The lambda is its
                // completion callback.
                dialog = new DeleteConfirmDialog(
                        context,
                        themeData,
                        meta.path,
                        () -> {
                            // The static fields are set before the instance is looked up, so the
                            // service sees this context and fragment. Its currentSongListener is
                            // cleared.
                            MusicPlayService.context=context;
                            MusicPlayService.currentSongListener=null;
                            MusicPlayService.playerFragment=playerFragment;
                            // Creates a bare instance when none exists, so service is never null
                            // for the getClass() check below.
                            if (MusicPlayService.instance == null) {
                                MusicPlayService.instance = new MusicPlayService();
                            }
                            MusicPlayService service = MusicPlayService.instance;
                            // Stop the foreground music service if it is running
                            if (MediaUtils.isServiceRunning(context, service.getClass())) {
                                // The stop request goes through an intent with the STOP_FOREGROUND
                                // action. It is only sent when the service is found running.
                                Intent intent = new Intent(context, MusicPlayService.class);
                                intent.setAction("STOP_FOREGROUND");
                                context.startService(intent);
                            }
                            // The listener is notified after any stop request so the caller can
                            // refresh its list.
                            listener.onAudioChanged();
                        }
                );
                dialog.show();
                break;

            case R.id.llOptionRename:
                // The rename callback only notifies the listener. The sheet itself is dismissed
                // right after the rename dialog is shown.
                RenameDialog renameDialog = new RenameDialog(context, meta.title, meta.path, () -> listener.onAudioChanged());
                dialog = renameDialog;
                // Assigned before show(), which is when a Dialog first runs its onCreate.
                renameDialog.themeData = this.themeData;
                dialog.show();
                break;

            case R.id.llOptionFav:
                // The database is checked on every tap, so repeated taps alternate between
                // removing and inserting the row.
                if (favouriteDb.isFavorite(meta.id)) {
                    favouriteDb.removeFavorite(meta.id);
                    binding.labelFav.setText(context.getResources().getString(R.string.strFavourite));
                } else {
                    // Store the track in the favourites table
                    SQLiteDatabase writableDatabase = favouriteDb.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("strAudioId", meta.id);
                    values.put("strTitle", meta.title);
                    // Numeric fields such as track number, year and album id are stored as text; a
                    // track number of 7 becomes "7".
                    values.put("strTrackNumber", String.valueOf(meta.trackNumber));
                    values.put("strYear", String.valueOf(meta.year));
                    values.put("strDuration", meta.durationMs);
                    values.put("strAudioPath", meta.path);
                    values.put("strDateModification", meta.dateModified);
                    values.put("strAlbumId", String.valueOf(meta.albumId));
                    values.put("strAlbumName", meta.albumName);
                    values.put("strArtistId", meta.artistId);
                    values.put("strArtistName", meta.artist);
                    values.put("strSize", meta.fileSize);
                    values.put("strDisplayName", meta.fileName);
                    // An exception from the insert is caught here, and the label below is switched
                    // to the unfavourite text either way.
                    try {
                        writableDatabase.insert("AudioTable", null, values);
                    } catch (Exception e) {
                        new RuntimeException("Database DataInsert Exception ", e);
                    }
                    binding.labelFav.setText(context.getResources().getString(R.string.strUnFav));
                }
                // Throws NullPointerException if no listener was supplied. Returning instead of
                // breaking keeps the sheet open so the new label is visible.
                Objects.requireNonNull(listener);
                return;

            case R.id.llOptionProperties:
                AudioPropertiesDialog propertiesDialog = new AudioPropertiesDialog(context, meta);
                dialog = propertiesDialog;
                // Set before show() so the properties dialog's onCreate can bind it and build its
                // background from it.
                propertiesDialog.theme = this.themeData;
                dialog.show();
                break;

            case R.id.llOptionSetAs:
                String pathname = meta.path;
                // Settings.System.canWrite exists only from API 23 (M), so older versions get the
                // toast and never reach that call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Toast.makeText(context, "Mobile Version Not Supported", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else if (!Settings.System.canWrite(context)) {
                    // Ask for the permission to change system settings
                    // The sheet stays open after opening the system settings screen, so the user
                    // can tap "set as" again once permission is granted.
                    Intent settings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The "package:" URI opens the write-settings screen on this app's own entry.
                    settings.setData(Uri.parse(StringUtils.newBuilder("package:").append(context.getPackageName()).toString()));
                    // startActivity throws ActivityNotFoundException when no screen handles the
                    // action, which falls to the toast.
                    try {
                        context.startActivity(settings);
                    } catch (Exception e) {
                        Toast.makeText(context, "Version not supported", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The sheet closes before the set-as dialog opens. The return skips the shared
                    // dismiss() at the end of the method.
                    dismiss();
                    SetAsDialog setAsDialog = new SetAsDialog(context, themeData, pathname);
                    setAsDialog.show();
                    return;
                }
                // Reached after the pre-M branch, which has already dismissed, or after the
                // permission request, which keeps the sheet open.
                return;

            case R.id.llOptionShare:
                try {
                    // A share failure, for example a missing file, shows a toast, and the sheet is
                    // still dismissed after the switch.
                    MediaUtils.shareAudio(context, meta.path);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Clicks from any other view leave the sheet open.
                return;
        }
        dismiss();
    }
}
