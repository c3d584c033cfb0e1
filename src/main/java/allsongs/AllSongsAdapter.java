/*
 * Fills a RecyclerView with song rows, using AudioAdapter's view holder and the item_audio layout
 * so the rows look the same as there. onBindViewHolder numbers rows from 1, shows the file name
 * and artist, sends taps to the GenreSelectionListener and colours the row through
 * AudioViewHolder.showTheme. The owner replaces songs and currentSong directly and then calls
 * notifyDataSetChanged.
 */
package allsongs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import adapters.AudioAdapter.AudioViewHolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import app.util.StringUtils;
import listeners.GenreSelectionListener;

/**
 * Binds songs to item_audio rows: a row tap plays the list from that row, "more" opens the song
 * menu. The row whose id matches currentSong takes the theme's accent colour.
 */
public class AllSongsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ThemeData theme;
    public MediaItem currentSong = MediaItem.EMPTY;
    public ArrayList<MediaItem> songs = new ArrayList<>();
    public GenreSelectionListener listener;

    public AllSongsAdapter(Context context, ThemeData theme, GenreSelectionListener listener) {
        this.context = context;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(StringUtils.inflate(parent, R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AudioViewHolder holder = (AudioViewHolder) viewHolder;
        final MediaItem song = songs.get(position);
        holder.number.setText(String.valueOf(position + 1));
        holder.name.setText(song.fileName);
        holder.info.setText(song.getArtistOrUnknown());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list and the tapped index rather than the song, so the listener gets
                // everything after the tapped row as well.
                listener.playSongList(songs, position);
            }
        });
        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showSongMenu(songs, song, position);
            }
        });
        // Unlike AudioAdapter, this adapter never changes the more button's visibility, so the
        // button keeps whatever the layout gives it.
        holder.showTheme(theme, song.id.equals(currentSong.id));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
