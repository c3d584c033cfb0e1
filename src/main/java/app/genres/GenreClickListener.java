/*
 * Click handler for one genre row: on a click it reloads that genre's songs into a MediaFolder and
 * passes it to the adapter's listener, together with the row position captured at bind time.
 */
package app.genres;

import android.view.View;

import app.ui.MediaFolder;

import app.data.FolderRepository;

public class GenreClickListener implements View.OnClickListener {
    public final GenreAdapter adapter;
    public final Genre genre;
    public final int position;

    @Override
    public void onClick(View view) {
        MediaFolder mediaFolder = new MediaFolder(FolderRepository.getGenreSongs(this.adapter.context, this.genre.id));
        this.adapter.listener.onFolderClicked(mediaFolder, this.position);
    }

    public GenreClickListener(GenreAdapter adapter, Genre genre, int position) {
        this.adapter = adapter;
        this.genre = genre;
        this.position = position;
    }
}
