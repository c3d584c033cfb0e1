package w3;

import android.view.View;

import app.data.FolderRepository;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * "Start over" on the "continue from" banner: plays the video from its beginning.
 */
public class StartOverListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;

    public StartOverListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exoPlayer.seekTo(0);
        FolderRepository.hide(activity.continueFromLayout);
    }
}
