package listeners;

import java.util.ArrayList;

import app.ui.MediaFolder;
import app.ui.MediaItem;

/**
 * Actions of the song list shown for one album, genre or folder.
 */
public interface GenreSelectionListener {
    void playSongList(ArrayList<MediaItem> songs, int position);

    void playShuffled(MediaFolder folder);

    void showSongMenu(ArrayList<MediaItem> songs, MediaItem song, int position);
}
