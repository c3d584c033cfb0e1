package w3;

import java.util.TimerTask;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Runs once a minute on the player's Timer thread and counts the minutes the player has been
 * open.
 */
public class PeriodicTimerTask extends TimerTask {
    public final ActivityVideoPlayer activity;

    public PeriodicTimerTask(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.minutesOpen++;
    }
}
