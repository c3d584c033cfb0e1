/*
 * Forwards a tap on a folder row to the adapter's listener, passing the folder and the position
 * captured when the row was bound.
 */
package ui.album;

import android.view.View;

import app.ui.MediaFolder;

public class FolderClickListener implements View.OnClickListener {
    public final MediaFolder folder;
    public final int position;
    public final FolderAdapter adapter;

    @Override
    public void onClick(View view) {
        adapter.listener.onFolderClicked(folder, position);
    }

    public FolderClickListener(FolderAdapter adapter, MediaFolder folder, int position) {
        this.adapter = adapter;
        this.folder = folder;
        this.position = position;
    }
}
