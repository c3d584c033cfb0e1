package app.model;

import java.io.Serializable;

/**
 * One folder of videos as MediaUtils.getAllFolders lists it: its path (ending in "/"), its name
 * and the number of its videos that exist on disk.
 */
public class VideoFolder implements Serializable {
    public String folderPath;
    public String folderName;
    public int videoCount;
}
