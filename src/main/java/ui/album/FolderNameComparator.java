package ui.album;

import java.util.Comparator;

import app.ui.MediaFolder;

/**
 * Orders folders by String.compareTo on their names. This comparison is case-sensitive, so
 * uppercase names sort before lowercase ones.
 */
public class FolderNameComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        MediaFolder audioFolder = (MediaFolder) obj;
        MediaFolder audioFolder2 = (MediaFolder) obj2;
        return audioFolder.getFolderName().compareTo(audioFolder2.getFolderName());
    }
}
