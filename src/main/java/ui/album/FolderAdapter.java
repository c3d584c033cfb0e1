/*
 * Binds folders to grid rows. Each row shows the folder name, a song count and a thumbnail collage
 * built off the main thread. onBindViewHolder fills the text and theme colors, starts a
 * FolderThumbnailTask for the row and attaches a FolderClickListener, which reports the tap
 * through listener. The owning fragment reassigns folders on reload, so getItemCount and binding
 * read whichever list is assigned at that moment.
 */
package ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import listeners.FolderActionListener;
import app.ui.MediaFolder;
import app.ui.ThemeData;
import app.mediautil.ThumbnailLoader;
import app.util.StringUtils;

public class FolderAdapter extends RecyclerView.Adapter {
    public FolderActionListener listener;
    public Context context;
    public ThemeData colors;
    /**
     * The initial empty list is replaced by the constructor's argument; the owning fragment later
     * swaps in new lists directly.
     */
    public ArrayList<MediaFolder> folders = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        MediaFolder mediaFolder = folders.get(position);
        folderViewHolder.title.setText(mediaFolder.getFolderName());
        String suffix = " Song";
        // The plural is used only above one: 1 gives "1 Song", 3 gives "3 Songs" and an empty
        // folder shows "0 Song".
        if (mediaFolder.items.size() > 1) {
            suffix = " Songs";
        }
        folderViewHolder.count.setText(mediaFolder.items.size() + suffix);
        try {
            // Every bind starts a new background collage for this position; a failure to start is
            // logged rather than breaking the bind.
            new FolderThumbnailTask(folderViewHolder, position, folders).execute(new Void[0]);
        } catch (Exception e) {
            Log.e("", "onBindViewHolder: ", e);
        }
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, mediaFolder, position));
        // Theme colors are stored as strings and parsed on each bind; Color.parseColor throws
        // IllegalArgumentException for a string it does not recognize.
        folderViewHolder.title.setTextColor(Color.parseColor(colors.onSurfaceColor));
        folderViewHolder.count.setTextColor(Color.parseColor(colors.secondaryTextColor));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(StringUtils.inflate(viewGroup, R.layout.item_tab_folder_small, viewGroup, false));
    }

    public FolderAdapter(Context context, ThemeData theme, ArrayList<MediaFolder> folders, FolderActionListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
        colors = theme;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title,count;

        public FolderViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivFolder);
            title = view.findViewById(R.id.tvFolderName);
            count = view.findViewById(R.id.tvVideosCount);
        }
    }

    /**
     * Builds one folder's thumbnail collage in the background with the adapter's context, then
     * sets it on the row's image view.
     */
    public class FolderThumbnailTask extends AsyncTask {
        public FolderViewHolder folderHolder;
        public int position;
        public ArrayList<MediaFolder> folders;

        @Override
        public Object doInBackground(Object[] params) {
            // Looks up the folder by position in a copy of the list taken at creation, not in the
            // adapter's current list, which a refresh may clear meanwhile.
            return ThumbnailLoader.createCollage(context, folders.get(position).items, false, false);
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            folderHolder.thumbnail.setImageBitmap(bitmap);
        }

        public FolderThumbnailTask(FolderViewHolder folderViewHolder, int position, ArrayList<MediaFolder> folders) {
            this.position = position;
            folderHolder = folderViewHolder;
            // The copy is shallow: the MediaFolder objects and their item lists are still shared
            // with the adapter.
            this.folders = new ArrayList<>(folders);
        }
    }
}
