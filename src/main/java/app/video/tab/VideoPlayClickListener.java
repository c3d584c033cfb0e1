/*
 * Sends a tap on a whole row to the adapter's VideoItemListener as onItemClick, with the adapter's
 * list, the bound video and the bind-time position.
 */
package app.video.tab;

import android.view.View;

import app.ui.PlayerSettings;

public class VideoPlayClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final PlayerSettings video;
    public final int position;

    public VideoPlayClickListener(VideoAdapter adapter, PlayerSettings video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(adapter.videos, video, position);
    }
}
