/*
 * Forwards a row tap to the adapter's FolderActionListener, along with the folder and position
 * captured at bind time.
 */
package app.ui.songs;

import android.view.View;

import app.ui.MediaFolder;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final MediaFolder folder;

    public FolderClickListener(FolderAdapter adapter, MediaFolder folder, int position) {
        this.adapter = adapter;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads adapter.listener when the click happens.
        adapter.listener.onFolderClicked(folder, position);
    }
}
