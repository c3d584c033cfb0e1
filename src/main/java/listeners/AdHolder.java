package listeners;

import java.util.ArrayList;

import app.ui.MediaItem;

/**
 * Told by AudioAdapter when a row is tapped (play it) or its "more" button is tapped (options).
 */
public interface AdHolder {
    void onItemClick(ArrayList<MediaItem> list, MediaItem item, int position);

    void onMoreClick(ArrayList<MediaItem> list, MediaItem item, int position);
}
