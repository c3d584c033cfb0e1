/*
 * When the zoom animation finishes, step becomes 1 and the brightness animation starts; with the 2
 * and 0 written by the other callbacks, step always names the animation now playing.
 */
package w3;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * When the zoom animation of the intro ends, the brightness one plays.
 */
public class ZoomIntroCallback implements SVGACallback {
    public final ActivityVideoPlayer activity;
    public final int[] step;
    public final SVGAImageView brightnessSvga;

    public ZoomIntroCallback(ActivityVideoPlayer activity, int[] step, SVGAImageView brightnessSvga) {
        this.activity = activity;
        this.step = step;
        this.brightnessSvga = brightnessSvga;
    }

    @Override
    public void onFinished() {
        step[0] = 1;
        brightnessSvga.startAnimation();
    }
}
