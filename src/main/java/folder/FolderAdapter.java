/*
 * Binds VideoFolder entries to rows and picks the row layout per view holder from viewMode. Text
 * is coloured from an optional theme, and a tap hands the folder back to the FolderFragment that
 * created the adapter.
 */
package folder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import app.model.VideoFolder;
import app.ui.ThemeData;

import java.util.ArrayList;

/**
 * Folder rows: big layout for view mode 0, small for any other. No theme means black text.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public Context context;
    public ArrayList<VideoFolder> folders;
    /**
     * This is read only in onCreateViewHolder, so a change affects only holders created
     * afterwards.
     */
    public int viewMode;
    public FolderFragment fragment;
    public ThemeData theme;

    public FolderAdapter(Context context, ArrayList<VideoFolder> folders, int viewMode, FolderFragment fragment) {
        this.context = context;
        this.folders = folders;
        this.viewMode = viewMode;
        this.fragment = fragment;
    }

    /**
     * Rebinds every visible row so the new colours appear.
     */
    public void applyTheme(ThemeData theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        int layout = (viewMode == 0) ? R.layout.item_video_folder_big : R.layout.item_video_folder_small;
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        VideoFolder folder = folders.get(position);
        // Only the exact path "/storage/emulated/0/", compared ignoring case and including the
        // trailing slash, shows as "Internal Memory". Every other path shows folderName.
        holder.name.setText(folder.folderPath.equalsIgnoreCase("/storage/emulated/0/") ? "Internal Memory" : folder.folderName);
        // The count is printed as-is, so one video reads "1 Videos".
        holder.count.setText(folder.videoCount + " Videos");
        holder.name.setTextColor(theme == null ? Color.BLACK : Color.parseColor(theme.onSurfaceColor));
        holder.count.setTextColor(theme == null ? Color.BLACK : Color.parseColor(theme.secondaryTextColor));
        // The listener is set on each bind and captures the folder at this position.
        holder.itemView.setOnClickListener(v -> fragment.openFolder(folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;

        public FolderViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvFolderName);
            count = view.findViewById(R.id.tvVideosCount);
        }
    }
}
