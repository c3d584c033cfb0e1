/*
 * Row click handler that passes the adapter's list, the tapped song and the row's position to the
 * adapter's SongListener as a selection.
 */
package app.favourites.list;

import android.view.View;

import app.ui.MediaItem;

public class PlaySongClickListener implements View.OnClickListener {
    public final FavouriteSongAdapter adapter;
    public final MediaItem song;
    public final FavouriteSongAdapter.SongViewHolder holder;

    public PlaySongClickListener(FavouriteSongAdapter adapter, MediaItem song, FavouriteSongAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition is read at click time, so it reflects where the row is now and is -1
        // if the row was removed.
        adapter.listener.onSongSelected(adapter.songs, song, holder.getAdapterPosition());
    }
}
