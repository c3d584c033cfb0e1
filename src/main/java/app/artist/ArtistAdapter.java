/*
 * Shows one row per MediaFolder of songs, using the item_tab_folder_small layout. Each row takes
 * its name and image from the folder's first song: the name is that song's artist text, and Glide
 * loads the picture from the album art URI of the song's album. The count line counts the folder's
 * items, and a tap passes the folder and its position to the FolderActionListener. The owner
 * replaces artists directly and then notifies.
 */
package app.artist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import app.mediautil.MediaUtils;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import app.util.StringUtils;
import listeners.FolderActionListener;

/**
 * One row per artist: name, song count and the album art of the artist's first song. A tap hands
 * the artist's songs to the listener.
 */
public class ArtistAdapter extends RecyclerView.Adapter {
    public Context context;
    public ThemeData theme;
    public ArrayList<MediaFolder> artists = new ArrayList<>();
    public FolderActionListener listener;

    public ArtistAdapter(Context context, ThemeData theme, FolderActionListener listener) {
        this.context = context;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(StringUtils.inflate(parent, R.layout.item_tab_folder_small, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        final MediaFolder artist = artists.get(position);
        // Every folder must hold a song: ArtistFragment creates a folder only together with the
        // song it adds, so getFirstItem always has one.
        MediaItem first = artist.getFirstItem();
        holder.name.setText(first.getArtistOrUnknown());
        // Singular only for exactly one: 1 gives "1 Song" and 2 gives "2 Songs".
        holder.count.setText(artist.items.size() + (artist.items.size() > 1 ? " Songs" : " Song"));
        // The same error drawable serves as placeholder while loading and as fallback when the art
        // URI yields no image.
        Glide.with(context).load(MediaUtils.getAlbumArtUri(first.albumId))
                .placeholder(R.drawable.ic_music_error).error(R.drawable.ic_music_error).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderClicked(artist, position);
            }
        });
        // Without a theme both lines are black; with one, the name uses onSurfaceColor and the
        // count uses secondaryTextColor.
        holder.name.setTextColor(theme == null ? Color.BLACK : Color.parseColor(theme.onSurfaceColor));
        holder.count.setTextColor(theme == null ? Color.BLACK : Color.parseColor(theme.secondaryTextColor));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public static class ArtistViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name, count;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivFolder);
            name = itemView.findViewById(R.id.tvFolderName);
            count = itemView.findViewById(R.id.tvVideosCount);
        }
    }
}
