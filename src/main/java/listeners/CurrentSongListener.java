package listeners;

import app.ui.MediaItem;

/**
 * Told by MusicPlayService which song is now current (MediaItem.EMPTY when none).
 */
public interface CurrentSongListener {
    void setCurrentSong(MediaItem song);
}
