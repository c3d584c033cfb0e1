package listeners;

import java.util.ArrayList;

import app.ui.MediaItem;

/**
 * Told when a song of a list is tapped to play or removed from it.
 */
public interface SongListener {
    void onSongSelected(ArrayList<MediaItem> songs, MediaItem song, int position);

    void onSongRemoved(ArrayList<MediaItem> songs, MediaItem song, int position);
}
