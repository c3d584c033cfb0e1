package w3;

import android.view.View;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Ends the gesture intro: hides it, records that it has been seen and resumes playback.
 */
public class SkipIntroListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;

    public SkipIntroListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.introScreen.setVisibility(View.GONE);
        activity.preferenceManager.putBoolean("VideoIntro", false);
        activity.exoPlayer.setPlayWhenReady(true);
    }
}
