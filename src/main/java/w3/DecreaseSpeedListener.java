/*
 * On click, passes the activity's current speedValue to decreaseSpeed, so the activity works out
 * and applies the lower speed from its own value.
 */
package w3;

import android.view.View;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Decreases the playback speed in the speed dialog.
 */
public class DecreaseSpeedListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;

    public DecreaseSpeedListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decreaseSpeed(activity.speedValue);
    }
}
