package w3;

import android.view.MotionEvent;
import android.view.View;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Keeps touches on the rotate step of the intro from reaching the player below it.
 */
public class IntroTouchListener implements View.OnTouchListener {
    public final ActivityVideoPlayer activity;

    public IntroTouchListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
