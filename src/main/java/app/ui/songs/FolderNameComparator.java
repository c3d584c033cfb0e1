package app.ui.songs;

import java.util.Comparator;

import app.ui.MediaFolder;

/**
 * Ascending, case-sensitive order of the first items' albumName strings.
 */
public class FolderNameComparator implements Comparator<MediaFolder> {
    @Override
    public int compare(MediaFolder f1, MediaFolder f2) {
        return f1.getFirstItem().albumName.compareTo(f2.getFirstItem().albumName);
    }
}
