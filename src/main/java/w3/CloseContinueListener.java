/*
 * On click, hides the activity's continueFromLayout through FolderRepository.hide; playback and
 * its position are left as they are.
 */
package w3;

import android.view.View;

import app.data.FolderRepository;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.ActivityVideoPlayer;

/**
 * Close button of the "continue from" banner.
 */
public class CloseContinueListener implements View.OnClickListener {
    public final ActivityVideoPlayer activity;

    public CloseContinueListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FolderRepository.hide(activity.continueFromLayout);
    }
}
