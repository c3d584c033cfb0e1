/*
 * Holds a list of media items and names the folder after the parent directory of the first item's
 * path, using MediaItem.EMPTY when the list is empty.
 */
package app.ui;

import app.mediautil.MediaUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFolder implements Serializable {
    public ArrayList<MediaItem> items = new ArrayList<>();

    public MediaFolder() {
        this.items = new ArrayList<>();
    }

    public MediaFolder(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public MediaItem getFirstItem() {

        return items.isEmpty() ? MediaItem.EMPTY : items.get(0);
    }

    public String getFolderName() {
        return MediaUtils.getParentFolderName(getFirstItem().path);
    }
}
