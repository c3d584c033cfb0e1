/*
 * RecyclerView adapter that shows each genre as a row with its name, a song count label and album
 * art. Binding a row queries the genre's songs and loads the first song's album art through Glide
 * into an AlbumArtTarget. It also attaches a GenreClickListener that reports the row to the
 * FolderActionListener. Text colors come from the theme's color strings.
 */
package app.genres;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mediautil.MediaUtils;
import app.ui.MediaItem;
import app.ui.ThemeData;

import app.data.FolderRepository;

import listeners.FolderActionListener;

import com.ellafen.videoplayer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.util.StringUtils;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. The fragment can point this field at a new list and then call
     * notifyDataSetChanged.
     */
    public ArrayList<Genre> genres;
    public Context context;
    public FolderActionListener listener;
    public ThemeData theme;

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        public ImageView folderImage;
        public TextView folderName;
        public TextView songCount;

        public GenreViewHolder(View view) {
            super(view);
            this.folderImage = view.findViewById(R.id.ivFolder);
            this.folderName = view.findViewById(R.id.tvFolderName);
            this.songCount = view.findViewById(R.id.tvVideosCount);
        }
    }

    public GenreAdapter(Context context, ThemeData theme, ArrayList<Genre> genres, FolderActionListener listener) {
        this.genres = new ArrayList<>();
        this.context = context;
        this.genres = genres;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public int getItemCount() {
        return this.genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;
        Genre genre = this.genres.get(position);
        genreViewHolder.folderName.setText(genre.name);
        String suffix = " Songs";
        // Counts of 0 and 1 both take the singular, for example "1 Song", while 2 gives "2 Songs".
        if (genre.songCount <= 1) {
            suffix = " Song";
        }
        genreViewHolder.songCount.setText(genre.songCount + suffix);
        // The song query runs on the calling thread for every bind. The art comes from the first
        // song's album, so the genre needs at least one song, or get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<MediaItem> songs = FolderRepository.getGenreSongs(this.context, genre.id);
        RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap();
        long albumId = songs.get(0).albumId;
        // The album id is appended to the album art content URI; for example, id 7 gives
        // .../albumart/7.
        request.load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId));
        request.into(new AlbumArtTarget(this, genreViewHolder));
        // The listener keeps the position as it was at bind time.
        genreViewHolder.itemView.setOnClickListener(new GenreClickListener(this, genre, position));
        // Color.parseColor throws IllegalArgumentException if a theme string is not a color it can
        // parse.
        genreViewHolder.folderName.setTextColor(Color.parseColor(this.theme.onSurfaceColor));
        genreViewHolder.songCount.setTextColor(Color.parseColor(this.theme.secondaryTextColor));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GenreViewHolder(StringUtils.inflate(viewGroup, R.layout.item_tab_folder_small, viewGroup, false));
    }
}
