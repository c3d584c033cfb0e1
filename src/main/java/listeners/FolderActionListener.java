package listeners;

import app.ui.MediaFolder;

/**
 * Told when a row of a folder, album or genre list is tapped.
 */
public interface FolderActionListener {
    void onFolderClicked(MediaFolder folder, int position);
}
