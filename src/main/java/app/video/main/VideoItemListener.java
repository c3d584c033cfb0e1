/*
 * Receives taps and long taps on one video item, with its list and position.
 */
package app.video.main;

import java.util.ArrayList;

import app.ui.PlayerSettings;

public interface VideoItemListener {
    void onItemClick(ArrayList<PlayerSettings> list, PlayerSettings video, int position);
    void onItemLongClick(ArrayList<PlayerSettings> list, PlayerSettings video, int position);
}
