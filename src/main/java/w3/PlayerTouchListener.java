package w3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Hands the player view's touches to the gesture detector. When the finger lifts, the gesture
 * boxes are hidden and the volume and brightness baselines are cleared, so the next swipe starts
 * from the current values.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    public final ActivityVideoPlayer activity;
    public final GestureDetector gestureDetector;

    public PlayerTouchListener(ActivityVideoPlayer activity, GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.volumeBox.setVisibility(View.GONE);
            activity.brightnessBox.setVisibility(View.GONE);
            activity.fastForwardBox.setVisibility(View.GONE);
            activity.savedVolume = -1;
            activity.startBrightness = -1;
        }
        return true;
    }
}
