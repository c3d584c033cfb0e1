/*
 * Second link of the intro animation chain: when brightness finishes, step becomes 2 and the
 * volume animation starts, so step names the animation now playing.
 */
package w3;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * When the brightness animation of the intro ends, the volume one plays.
 */
public class BrightnessIntroCallback implements SVGACallback {
    public final ActivityVideoPlayer activity;
    /**
     * A one-element array, so the step written here can be read by any other holder of the same
     * array.
     */
    public final int[] step;
    public final SVGAImageView brightnessSvga;
    public final SVGAImageView volumeSvga;

    public BrightnessIntroCallback(ActivityVideoPlayer activity, int[] step, SVGAImageView brightnessSvga, SVGAImageView volumeSvga) {
        this.activity = activity;
        this.step = step;
        this.brightnessSvga = brightnessSvga;
        this.volumeSvga = volumeSvga;
    }

    @Override
    public void onFinished() {
        step[0] = 2;
        volumeSvga.startAnimation();
    }
}
