/*
 * Sets the downloads screen's label to "Video found"; it is posted to the main looper whenever a
 * video link is found.
 */
package app.settings;

import com.ellafen.videoplayer.FragmentSetting.AddDownloads;

public class VideoFoundNotifier implements Runnable {
    public final AddDownloads downloads;

    public VideoFoundNotifier(AddDownloads addDownloads) {
        this.downloads = addDownloads;
    }

    @Override
    public void run() {
        this.downloads.videoFoundText.setText("Video found");
    }
}
