/*
 * Shows each MediaFolder as a RecyclerView row with its name, song count and a thumbnail. The
 * fragment passes in its own list, and binding reads folders from it by position. Each bind starts
 * a ThumbnailLoadTask, which loads the image off the main thread from a snapshot of the list and
 * sets it on the holder when done. Each bind also attaches a FolderClickListener that reports taps
 * to the listener. Text colors come from ThemeData color strings parsed by Color.parseColor.
 */
package app.ui.songs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import listeners.FolderActionListener;
import app.mediautil.ThumbnailLoader;
import app.ui.MediaFolder;
import app.ui.ThemeData;
import app.util.StringUtils;

public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public ThemeData themeColors;
    public FolderActionListener listener;
    public ArrayList<MediaFolder> folders = new ArrayList<>();

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivFolder);
            nameView = itemView.findViewById(R.id.tvFolderName);
            countView = itemView.findViewById(R.id.tvVideosCount);

            // Colors are set here with a black fallback when no theme was given, and binding sets
            // them again from themeColors.
            nameView.setTextColor(FolderAdapter.this.themeColors == null ? Color.BLACK : Color.parseColor(FolderAdapter.this.themeColors.onSurfaceColor));
            countView.setTextColor(FolderAdapter.this.themeColors == null ? Color.BLACK : Color.parseColor(FolderAdapter.this.themeColors.secondaryTextColor));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(StringUtils.inflate(parent, R.layout.item_tab_folder_small, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        final MediaFolder folder = folders.get(position);
        // Needs at least one item. The label is taken from the first item's albumName.
        folderHolder.nameView.setText(folder.items.get(0).albumName);
        // The singular form is used only for exactly one item: 1 gives "1 Song", 3 gives "3
        // Songs".
        String suffix = " Song";
        if(folder.items.size() > 1){
            suffix = " Songs";
        }
        folderHolder.countView.setText(folder.items.size()+suffix);
        // The task copies the adapter's current list, so the position is resolved against the
        // folders as they stood at bind time.
        new ThumbnailLoadTask(folderHolder, position, this.folders).execute();
        // The listener keeps this folder and position, fixed at bind time.
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folder, position));
        folderHolder.nameView.setTextColor(Color.parseColor(themeColors.onSurfaceColor));
        folderHolder.countView.setTextColor(Color.parseColor(themeColors.secondaryTextColor));
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    /**
     * Stores the list by reference, so later changes the caller makes to it show up here.
     */
    public FolderAdapter(Context context, ThemeData themeColors, ArrayList<MediaFolder> folders, FolderActionListener listener){
        this.context = context;
        this.folders = folders;
        this.listener = listener;
        this.themeColors = themeColors;
    }

    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Object> {
        public FolderViewHolder holder;
        public int position;
        public ArrayList<MediaFolder> folders;

        public ThumbnailLoadTask(FolderViewHolder holder, int position, ArrayList<MediaFolder> folders) {
            this.position = position;
            this.holder = holder;
            // The ArrayList copy constructor makes a new list holding the same MediaFolder
            // objects.
            this.folders = new ArrayList<>(folders);
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // Looks up the folder by index when the load runs, in a copy of the list taken at
            // creation, so a refresh that clears the list meanwhile does not reach it.
            return ThumbnailLoader.loadThumbnail(context, this.folders.get(this.position).items, false, false);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Expects loadThumbnail to return a Bitmap or null; onPostExecute runs on the main
            // thread after the background load.
            Bitmap bitmap = (Bitmap) result;
            this.holder.thumbnail.setImageBitmap(bitmap);
        }
    }

}
