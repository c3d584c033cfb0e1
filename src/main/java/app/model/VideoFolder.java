package app.model;

import java.io.Serializable;

/**
 * One folder that holds videos, as MediaUtils.getAllFolders builds it: the path ends with "/".
 */
public class VideoFolder implements Serializable {
    public String folderPath;
    public String folderName;
    public int videoCount;
}
