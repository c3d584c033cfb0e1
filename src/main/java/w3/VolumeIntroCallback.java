package w3;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * When the volume animation of the intro ends, the three start again from the zoom one while
 * their page is still shown.
 */
public class VolumeIntroCallback implements SVGACallback {
    public final ActivityVideoPlayer activity;
    public final int[] step;
    public final SVGAImageView volumeSvga;

    public VolumeIntroCallback(ActivityVideoPlayer activity, int[] step, SVGAImageView volumeSvga) {
        this.activity = activity;
        this.step = step;
        this.volumeSvga = volumeSvga;
    }

    @Override
    public void onFinished() {
        step[0] = 0;
        if (activity.zoomIntro.getVisibility() == View.VISIBLE) {
            activity.zoomSvga.startAnimation();
        }
    }
}
