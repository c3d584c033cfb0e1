package app.fentadex;

import android.view.View;
import android.widget.Toast;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Player listener for the floating video window: it loops the video at its end and shows the error
 * view when playback fails.
 */
public class PlayerEventListener implements Player.EventListener {
    public final BackgroundService service;

    public PlayerEventListener(BackgroundService service) {
        this.service = service;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {

        // Any state change hides the error view, so a new state clears a previously shown error.
        service.errorView.setVisibility(View.GONE);

        // Playback reached the end: rewind to the start
        if (state == Player.STATE_ENDED) {
            service.hideControls();
            service.player.seekTo(0L);
            service.player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The null check guards only the pause. The error view and toast are shown even when
        // player is null, and every error is reported as an unsupported format.
        if (service.player != null) {
            if (service.player.isPlaying()) {
                service.player.stop(false);
            }
        }

        service.errorView.setVisibility(View.VISIBLE);
        Toast.makeText(service, "Video format not supported", Toast.LENGTH_SHORT).show();

    }

}
