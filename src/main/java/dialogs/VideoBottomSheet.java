/*
 * A bottom-anchored options sheet for one video, built on a LinearLayout whose children must all
 * be TextViews. The first child is the title, and the rest are actions dispatched by view id in
 * onClick. Rename and delete open the shared file dialogs with the same Refreshable. The favourite
 * action toggles a VideoTable row through VideoFavDatabase directly, and properties opens a
 * data-bound details dialog. Every action except the favourite toggle ends by dismissing the
 * sheet.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.database.VideoFavDatabase;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.PlayerSettings;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import app.ui.binding.FileInfoBinding;
import app.video.main.Refreshable;

/**
 * Options for one video: share, rename, delete, favourite on/off and properties. A change is
 * reported to the caller through refresh().
 */
public class VideoBottomSheet extends Dialog implements View.OnClickListener {
    public Activity activity;
    public ThemeData theme;
    public PlayerSettings video;
    public Refreshable callback;
    /**
     * Created with the sheet, and queried by isFavorite whenever the favourite label is set or
     * toggled.
     */
    public VideoFavDatabase favourites;
    /**
     * Kept so the toggle can relabel the row without looking the view up again.
     */
    public TextView favouriteText;

    public VideoBottomSheet(Activity activity, ThemeData theme, PlayerSettings video, int themeResId, Refreshable callback) {
        // themeResId is passed to Dialog as the window's style.
        super(activity, themeResId);
        this.activity = activity;
        // Callers may not have their theme yet: the stored one is used then.
        this.theme = (theme != null) ? theme : AppPaths.loadCurrentTheme(activity);
        this.video = video;
        this.callback = callback;
        favourites = new VideoFavDatabase(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_video_options);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity together with full width places the window along the screen's bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);

        LinearLayout root = findViewById(R.id.llVideoOptions);
        new ThemeBackgroundHelper(activity, theme).applyRoundedBackground(root, 15);
        ((TextView) findViewById(R.id.tvOptionTitle)).setText(video.displayName);
        favouriteText = findViewById(R.id.tvOptionFav);
        // The label names the action the next tap performs, so a video that is already a favourite
        // shows the unfavourite text.
        favouriteText.setText(favourites.isFavorite(video.videoId) ? R.string.video_option_unfav : R.string.video_option_fav);
        // Every child's text is themed, but child 0, the title, gets no listener. A child that is
        // not a TextView makes the cast throw ClassCastException.
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView row = (TextView) root.getChildAt(i);
            row.setTextColor(Color.parseColor(theme.onSurfaceColor));
            if (i > 0) row.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOptionShare:
                // Sharing uses the stored content URI string, not the file path.
                MediaUtils.shareVideo(activity, Uri.parse(video.videoUri));
                break;
            case R.id.tvOptionRename:
                RenameDialog renameDialog = new RenameDialog(activity, video.title, video.path, callback);
                // The theme is assigned before show() because RenameDialog's onCreate reads
                // themeData.
                renameDialog.themeData = theme;
                renameDialog.show();
                break;
            case R.id.tvOptionDelete:
                new DeleteConfirmDialog(activity, theme, video.path, callback).show();
                break;
            case R.id.tvOptionFav:
                // The sheet stays open and only the label flips.
                if (favourites.isFavorite(video.videoId)) {
                    // This deletes every VideoTable row with this video_id.
                    favourites.getWritableDatabase().delete("VideoTable", "video_id=?", new String[]{video.videoId});
                    favouriteText.setText(R.string.video_option_fav);
                } else {
                    // The row copies the PlayerSettings fields. thumbPath receives the video's own
                    // path, and orientation is stored as its string form.
                    ContentValues values = new ContentValues();
                    values.put("video_id", video.videoId);
                    values.put("folderName", video.folderName);
                    values.put("thumbPath", video.path);
                    values.put("displayName", video.displayName);
                    values.put("size", video.size);
                    values.put("duration", video.duration);
                    values.put("dateModification", video.dateModified);
                    values.put("title", video.title);
                    values.put("videoUri", video.videoUri);
                    values.put("resolution", video.resolution);
                    values.put("orientation", String.valueOf(video.orientation));
                    favourites.getWritableDatabase().insert("VideoTable", null, values);
                    favouriteText.setText(R.string.video_option_unfav);
                }
                // Refresh runs on both branches; return rather than break skips the dismiss() at
                // the end of the method.
                callback.refresh();
                return;
            case R.id.tvOptionProperties:
                // This is a separate Dialog with its own binding, so it stays up after this sheet
                // is dismissed below.
                Dialog dialog = new Dialog(activity);
                FileInfoBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_properties, null, false);
                dialog.setContentView(binding.getRoot());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                binding.setMediaFile(video);
                binding.setTheme(theme);
                new ThemeBackgroundHelper(activity, theme).applyRoundedBackground(binding.scrollRoot, 15);
                // Done dismisses only the properties dialog.
                binding.buttonDone.setOnClickListener(view -> dialog.dismiss());
                dialog.show();
                break;
        }
        dismiss();
    }
}
