package app.genres;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.imagetarget.ImageTarget;

import app.imagetransition.TransitionData;

/**
 * Shows a loaded album art image in a genre row.
 */
public class AlbumArtTarget extends ImageTarget {
    public final GenreAdapter.GenreViewHolder holder;

    @Override
    public void onImageLoaded(Object obj, TransitionData transitionData) {
        // The result is cast to Bitmap, so the request must load bitmaps.
        this.holder.folderImage.setImageBitmap((Bitmap) obj);
    }

    /**
     * Clearing leaves the last image in place.
     */
    @Override
    public void onCleared(Drawable drawable) {
    }

    public AlbumArtTarget(GenreAdapter adapter, GenreAdapter.GenreViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
