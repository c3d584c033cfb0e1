/*
 * Drags the service's floating video window with the finger and treats a short touch as a tap that
 * toggles the window's control buttons. ACTION_DOWN records the window position and the raw touch
 * point. ACTION_MOVE places the window at that start position plus the finger's offset. ACTION_UP
 * compares the release point with the start to tell a tap from a drag. The window view, its
 * WindowManager, its size, the control buttons, their visibility flag and the hide timer are
 * fields of the BackgroundService, which this listener reads and updates.
 */
package app.fentadex;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ellafen.videoplayer.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;

public class FloatingWindowTouchListener implements View.OnTouchListener {
    /**
     * Window origin captured on ACTION_DOWN; every ACTION_MOVE adds the finger's offset to it, not
     * to the previous position.
     */
    public int startWindowX;
    public int startWindowY;
    public float startTouchX;
    public float startTouchY;
    /**
     * Release point, read only for the tap test on ACTION_UP.
     */
    public float lastRawX;
    public float lastRawY;
    public final BackgroundService service;

    public FloatingWindowTouchListener(BackgroundService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isClick = true;
        // The floating view is placed through WindowManager, so its params are
        // WindowManager.LayoutParams whose x and y position the window.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.service.floatingView.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startWindowX = layoutParams.x;
                this.startWindowY = layoutParams.y;
                this.startTouchX = event.getRawX();
                this.startTouchY = event.getRawY();
                // Returning true claims the gesture so the later MOVE and UP events come to this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Window at (10, 20), touch down at raw (100, 200), finger now at (130, 250): the
                // window moves to (40, 70).
                int newWindowX = this.startWindowX + ((int) (event.getRawX() - this.startTouchX));
                int newWindowY = this.startWindowY + ((int) (event.getRawY() - this.startTouchY));
                layoutParams.x = newWindowX;
                layoutParams.y = newWindowY;
                // Width and height are reapplied from the service on each move, so the window
                // keeps the service's current size while dragged.
                layoutParams.width = this.service.windowWidth;
                layoutParams.height = this.service.windowHeight;
                this.service.windowManager.updateViewLayout(this.service.floatingView, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                this.lastRawX = event.getRawX();
                this.lastRawY = event.getRawY();
                // A movement under 5px counts as a tap
                if (Math.abs(this.startTouchX - this.lastRawX) >= 5.0f || Math.abs(this.startTouchY - this.lastRawY) >= 5.0f) {
                    isClick = false;
                }
                if (isClick) {
                    if (!this.service.controlsVisible) {

                        this.service.showControl(this.service.closeButton);
                        this.service.showControl(this.service.fullScreenButton);
                        this.service.showControl(this.service.rewindButton);
                        // Shows pause while the player is playing and play otherwise, so only one
                        // of the two appears.
                        this.service.showControl(this.service.player.isPlaying() ? this.service.pauseButton : this.service.playButton);
                        this.service.showControl(this.service.forwardButton);
                        this.service.showControl(this.service.resizeButton);
                        this.service.controlsVisible = true;
                        // Hide the controls again after 3 seconds
                        this.service.handler.postDelayed(this.service.hideControlsRunnable, 3000);
                    } else {
                        // A tap while the controls are visible hides them at once instead of
                        // waiting for the timer.
                        this.service.hideControls();
                    }
                }
                // The layout is pushed again on release, whether the touch was a tap or a drag.
                this.service.windowManager.updateViewLayout(this.service.floatingView, layoutParams);
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
        }
    }
}
