package w3;

import app.data.FolderRepository;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Hides the "continue from" banner when its time is up.
 */
public class HideContinueRunnable implements Runnable {
    public final ActivityVideoPlayer activity;

    public HideContinueRunnable(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FolderRepository.hide(activity.continueFromLayout);
    }
}
