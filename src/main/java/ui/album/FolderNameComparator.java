/*
 * Orders media folders by name with String.compareTo, which is case-sensitive, so uppercase names
 * sort before lowercase ones.
 */
package ui.album;

import java.util.Comparator;

import app.ui.MediaFolder;

public class FolderNameComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        MediaFolder firstFolder = (MediaFolder) first;
        MediaFolder secondFolder = (MediaFolder) second;
        return firstFolder.getFolderName().compareTo(secondFolder.getFolderName());
    }
}
