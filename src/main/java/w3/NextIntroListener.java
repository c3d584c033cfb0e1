package w3;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * "Next" on the intro: from the zoom, brightness and volume page to the double-tap page, and from
 * there to the end of the intro.
 */
public class NextIntroListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;
    public final SVGAImageView forwardSvga;

    public NextIntroListener(ActivityVideoPlayer activity, SVGAImageView forwardSvga) {
        this.activity = activity;
        this.forwardSvga = forwardSvga;
    }

    @Override
    public void onClick(View view) {
        if (activity.zoomIntro.getVisibility() == View.VISIBLE) {
            activity.zoomIntro.setVisibility(View.GONE);
            activity.forwardIntro.setVisibility(View.VISIBLE);
            forwardSvga.startAnimation();
        } else {
            new SkipIntroListener(activity).onClick(view);
        }
    }
}
