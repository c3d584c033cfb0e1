/*
 * Opens a one-item popup on a row's more-options icon and, when that item is chosen, asks the
 * adapter's SongListener to remove the song from favourites.
 */
package app.favourites.list;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.ui.MediaItem;

public class SongOptionsClickListener implements View.OnClickListener {
    public final FavouriteSongAdapter adapter;
    public final MediaItem song;
    public final FavouriteSongAdapter.SongViewHolder holder;

    public SongOptionsClickListener(FavouriteSongAdapter adapter, MediaItem song, FavouriteSongAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        // The single item uses Menu.NONE for its group, id and order, and the click handler below
        // never checks which item fired.
        popupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, "Un Favourite");
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The position is read when the menu item is tapped, not when the popup opened.
                adapter.listener.onSongRemoved(adapter.songs, song, holder.getAdapterPosition());
                // Returning true marks the menu click as consumed.
                return true;
            }
        });
    }
}
