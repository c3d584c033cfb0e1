/*
 * Serializable metadata for one media file, keeping ids, duration and date as strings and deriving
 * fileName from the last path segment.
 */
package app.ui;

import java.io.Serializable;

public class MediaItem implements Serializable {
    /**
     * Placeholder returned for empty folders; its path "" splits to [""], so its fileName is "".
     */
    public static final MediaItem EMPTY = new MediaItem(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", "0");
    public String id = "-1";
    public String title = "";
    public String durationMs = "0";
    public String path = "";
    public String dateModified = "0";
    public int albumId = -1;
    public String albumName = "";
    public String artistId = "-1";
    public String artist = "";
    public String fileSize = "0";
    public String fileName = "";
    public int trackNumber;
    public int year;

    /**
     * Numbers are stored as strings, so artist id 7 becomes "7". A null path throws during the
     * split.
     */
    public MediaItem(int id, String title, int trackNumber, int year, long durationMs, String path, long dateModified, int albumId, String albumName, int artistId, String artist, String fileSize) {
        this.id = String.valueOf(id);
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.durationMs = String.valueOf(durationMs);
        this.path = path;
        this.dateModified = String.valueOf(dateModified);
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = String.valueOf(artistId);
        this.artist = artist;
        this.fileSize = fileSize;

        // Example: "/sdcard/Movies/a.mp4" gives "a.mp4"; for "music/b/" split drops the trailing
        // empty string, so fileName becomes "b".
        String[] parts = path.split("/");
        this.fileName = parts[parts.length - 1];
    }

    public MediaItem() {

    }

    public String getArtistOrUnknown() {
        // An empty artist shows as "<unknown>"; a null artist throws, because equalsIgnoreCase is
        // called on it.
        return artist.equalsIgnoreCase("") ? "<unknown>" : artist;
    }
}
