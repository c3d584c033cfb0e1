package app.fentadex;

import android.view.View;
import android.widget.Toast;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;

import m7.l0_2;

import o6.b1_2;
import o6.d1_2;
import o6.e1_2;
import o6.k0_2;
import o6.p1_2;
import o6.s0_2;

import z7.k_2;

/**
 * Player listener for the floating video window. Every callback except g and n passes its
 * arguments straight to the matching static method on d1_2.
 */
public class PlayerEventListener implements e1_2.a_2 {
    public final BackgroundService service;

    public PlayerEventListener(BackgroundService service) {
        this.service = service;
    }

    @Override
    public void C(boolean playWhenReady, int reason) {
        d1_2.d(this, playWhenReady, reason);
    }

    @Override
    public void B(int value) {
        d1_2.f(this, value);
    }

    @Override
    public void I(boolean enabled) {
        d1_2.m(this, enabled);
    }

    @Override
    public void q(boolean enabled) {
        d1_2.a(this, enabled);
    }

    @Override
    public void S(boolean enabled) {
        d1_2.b(this, enabled);
    }

    @Override
    public void c() {
        d1_2.l(this);
    }

    @Override
    public void f(int value) {
        d1_2.g(this, value);
    }

    @Override
    public void g(boolean playWhenReady, int state) {

        // Any state change hides the error view, so a new state clears a previously shown error.
        service.errorView.setVisibility(View.GONE);

        // State 4: playback reached the end, rewind to the start
        if (state == 4) {
            service.hideControls();
            service.player.a(0L);
            service.player.Z(true);
        }
    }

    @Override
    public void i(int value) {
        d1_2.j(this, value);
    }

    @Override
    public void n(k0_2 error) {
        // The null check guards only the pause. The error view and toast are shown even when
        // player is null, and every error is reported as an unsupported format.
        if (service.player != null) {
            if (service.player.isPlaying()) {
                service.player.v(false);
            }
        }

        service.errorView.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(service, "Video format not supported", Toast.LENGTH_SHORT);
        toast.show();

    }

    @Override
    public void r(s0_2 item, int reason) {
        d1_2.c(this, item, reason);
    }

    @Override
    public void F(l0_2 trackGroups, k_2 trackSelections) {
        d1_2.o(this, trackGroups, trackSelections);
    }

    @Override
    public void K(b1_2 parameters) {
        d1_2.e(this, parameters);
    }

    @Override
    public void m(int reason) {
        d1_2.k(this, reason);
    }

    @Override
    public void x(p1_2 timeline, int reason) {
        d1_2.n(this, timeline, reason);
    }
}
