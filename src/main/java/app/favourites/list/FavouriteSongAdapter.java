/*
 * Binds a list of MediaItem songs to rows that show a one-based number, the file name and the
 * artist, and highlights the row whose id matches the song now playing. The constructor reads the
 * theme from AppPaths and the current song from MusicPlayService once. After that, the owner
 * replaces songs and currentSong directly and calls notifyDataSetChanged. Each bound row gets a
 * PlaySongClickListener on the whole item and a SongOptionsClickListener on its more-options icon,
 * and both report back through the listener field.
 */
package app.favourites.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.SongListener;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import app.ui.MediaItem;
import app.ui.ThemeData;
import app.mediautil.AppPaths;
import app.util.StringUtils;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to SongViewHolder, which
 * onCreateViewHolder always creates.
 */
public class FavouriteSongAdapter extends RecyclerView.Adapter {
    public Context context;
    public MediaItem currentSong = new MediaItem();
    /**
     * Public and replaced wholesale by the owning fragment; getItemCount and both click listeners
     * read whichever list is stored here at that moment.
     */
    public ArrayList<MediaItem> songs = new ArrayList<>();
    public SongListener listener;
    /**
     * Holds color strings that are parsed with Color.parseColor at bind time; when it is null, the
     * non-highlighted colors fall back to black.
     */
    public ThemeData colors = new ThemeData();
    public boolean showMoreOption = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses the item_audio layout.
        return new SongViewHolder(StringUtils.inflate(viewGroup, R.layout.item_audio, viewGroup, false));
    }

    // Provide a constructor for initializing values
    public FavouriteSongAdapter(Context context, boolean showMoreOption, SongListener listener) {
        this.context = context;
        this.listener = listener;
        currentSong = MusicPlayService.getInstance(context).getCurrentAudio();
        this.showMoreOption = showMoreOption;

        colors = AppPaths.loadCurrentTheme(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SongViewHolder holder = (SongViewHolder) viewHolder;
        MediaItem song = songs.get(position);
        // position is zero-based, so the first row shows 1 and the tenth shows 10.
        holder.number.setText(String.valueOf(position + 1));

        holder.name.setText(song.fileName);
        holder.info.setText(song.getArtistOrUnknown());
        // New listeners are created on every bind because a recycled holder must point at the song
        // it now shows, not the one it held before.
        holder.moreOption.setOnClickListener(new SongOptionsClickListener(this, song, holder));
        holder.itemView.setOnClickListener(new PlaySongClickListener(this, song, holder));

        holder.moreOption.setVisibility(showMoreOption ? View.VISIBLE : View.GONE);
        holder.moreOption.setColorFilter(colors == null ? Color.BLACK : Color.parseColor(colors.onSurfaceColor));
        // Highlighting is attempted only when the current song has an id; otherwise every row gets
        // the plain theme colors.
        if (currentSong.id != null) {
            // Compares ids rather than object identity, so a separate MediaItem for the playing
            // song (for example, one read from the database) still highlights.
            if (song.id.equals(currentSong.id)) {
                holder.number.setTextColor(Color.parseColor(colors.accentColor));
                holder.name.setTextColor(Color.parseColor(colors.accentColor));
                holder.info.setTextColor(Color.parseColor(colors.accentColor));
            } else {
                // Non-current rows use onSurfaceColor for number and title and secondaryTextColor for
                // the info line, or black when no theme is loaded.
                holder.number.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.onSurfaceColor));
                holder.name.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.onSurfaceColor));
                holder.info.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.secondaryTextColor));
            }
        } else {
            holder.number.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.onSurfaceColor));
            holder.name.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.onSurfaceColor));
            holder.info.setTextColor(colors == null ? Color.BLACK : Color.parseColor(colors.secondaryTextColor));
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView name;
        public TextView info;
        public ImageView moreOption;

        /**
         * Looks up the four child views once, so later binds reuse them instead of searching the
         * view tree again.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tvNumber);
            name = itemView.findViewById(R.id.tvAudioName);
            info = itemView.findViewById(R.id.tvOtherInfo);
            moreOption = itemView.findViewById(R.id.ivMoreOption);
        }
    }
}
