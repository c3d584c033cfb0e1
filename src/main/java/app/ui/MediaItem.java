package app.ui;

import java.io.Serializable;

public class MediaItem implements Serializable {
    /**
     * Placeholder returned for empty folders. Its path is "", so its fileName is "" too.
     */
    public static final MediaItem EMPTY = new MediaItem(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", "0");
    public String id = "-1";
    public String title = "";
    public String dateAdded = "0";
    public String path = "";
    public String dateModified = "0";
    public int duration = -1;
    public String mimeType = "";
    public String size = "-1";
    public String artist = "";
    public String album = "0";
    public String fileName = "";
    public int width;
    public int height;

    /**
     * Numbers are stored as strings, so size 2048 becomes "2048". A null path throws during the
     * split.
     */
    public MediaItem(int id, String title, int width, int height, long dateAdded, String path, long dateModified, int duration, String mimeType, int size, String artist, String album) {
        this.id = String.valueOf(id);
        this.title = title;
        this.width = width;
        this.height = height;
        this.dateAdded = String.valueOf(dateAdded);
        this.path = path;
        this.dateModified = String.valueOf(dateModified);
        this.duration = duration;
        this.mimeType = mimeType;
        this.size = String.valueOf(size);
        this.artist = artist;
        this.album = album;

        // The last '/' segment becomes the name: "/a/b.mp4" gives "b.mp4". split drops trailing
        // empty parts, so "/a/b/" gives "b".
        String[] parts = path.split("/");
        this.fileName = parts[parts.length - 1];
    }

    public MediaItem() {

    }

    public String getArtistOrUnknown() {
        return artist.equalsIgnoreCase("") ? "<unknown>" : artist;
    }
}
