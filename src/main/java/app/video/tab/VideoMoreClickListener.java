/*
 * Sends a tap on a row's more button to the adapter's VideoItemListener as onItemLongClick, with
 * the adapter's list, the bound video and the bind-time position.
 */
package app.video.tab;

import android.view.View;

import app.ui.PlayerSettings;

public class VideoMoreClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final PlayerSettings video;
    public final int position;

    public VideoMoreClickListener(VideoAdapter adapter, PlayerSettings video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemLongClick(adapter.videos, video, position);
    }
}
