/*
 * On click, passes the activity's current speedValue to increaseSpeed, so the activity works out
 * and applies the higher speed from its own value.
 */
package w3;

import android.view.View;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Increases the playback speed in the speed dialog.
 */
public class IncreaseSpeedListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;

    public IncreaseSpeedListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.increaseSpeed(activity.speedValue);
    }
}
