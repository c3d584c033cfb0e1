/*
 * Serializable holder of one video's playback details, kept mostly as strings plus an int
 * orientation, with each field starting at a default.
 */
package app.ui;

import java.io.Serializable;

/**
 * Every setter replaces null with a default, so the field it writes is never null afterwards. That
 * default is "0" for size and date modified and "" for the rest.
 */
public class PlayerSettings implements Serializable {
    /**
     * videoId and duration start as "0", but their setters store "" for null, so a field cleared
     * with null differs from one never set.
     */
    public String videoId = "0";
    public String displayName = "";
    public String size = "0";
    public String dateModified = "0";
    public String folderName = "";
    public String path = "";
    public String duration = "0";
    public String title = "";

    public String videoUri = "";
    public String resolution = "";
    public int orientation = 1;

    public void setVideoId(String videoId) {
        this.videoId = videoId == null ? "" : videoId;
    }

    public void setDuration(String duration) {
        this.duration = duration == null ? "" : duration;
    }

    public void setSize(String size) {
        // Only size and dateModified keep "0" on null, the same value they start with.
        this.size = size == null ? "0" : size;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified == null ? "0" : dateModified;
    }

    public void setDisplayName(String name) {
        this.displayName = name == null ? "" : name;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName == null ? "" : folderName;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri == null ? "" : videoUri;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution == null ? "" : resolution;
    }
}
