/*
 * The two buttons report back through the nested Listener: Play dismisses and then calls
 * onPlayNext, while Close cancels, and the cancel listener turns every cancellation into onCancel.
 * The views are filled in onCreate from nextVideo, which the constructor has already set by the
 * time show is called.
 */
package x3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellafen.videoplayer.R;

import app.ui.PlayerSettings;

/**
 * Shown when a video ends: the next video's thumbnail and name, with Play (the listener plays it)
 * and Close (the listener leaves the player, as does cancelling the dialog).
 */
public class NextVideoDialog extends Dialog {

    /**
     * The caller's side: onPlayNext follows a dismissal, and onCancel follows any cancellation,
     * including the back key, since the dialog keeps Dialog's default cancelable state.
     */
    public interface Listener {
        void onPlayNext();

        void onCancel();
    }

    public final Activity activity;
    public final PlayerSettings nextVideo;
    public final Listener listener;

    public NextVideoDialog(Activity activity, PlayerSettings nextVideo, Listener listener) {
        super(activity);
        this.activity = activity;
        this.nextVideo = nextVideo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_next_video);
        // A transparent window background, so the layout's own shape shows instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tvNextVideoName)).setText(nextVideo.displayName);
        Glide.with(activity).load(nextVideo.path).into((ImageView) findViewById(R.id.ivNextVideoThumb));
        findViewById(R.id.btnNextVideoPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss, not cancel, so the cancel listener does not also call onCancel after
                // onPlayNext.
                dismiss();
                listener.onPlayNext();
            }
        });
        findViewById(R.id.btnNextVideoCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }
}
