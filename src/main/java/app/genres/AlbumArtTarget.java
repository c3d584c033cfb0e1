/*
 * Glide target that puts a loaded bitmap into one genre row's image view and does nothing when the
 * load is cleared.
 */
package app.genres;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class AlbumArtTarget extends CustomTarget<Bitmap> {
    public final GenreAdapter.GenreViewHolder holder;

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The request must load bitmaps.
        this.holder.folderImage.setImageBitmap(bitmap);
    }

    /**
     * An empty body leaves the last bitmap in the view when Glide clears the load.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public AlbumArtTarget(GenreAdapter adapter, GenreAdapter.GenreViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
