package app.callback;

import android.graphics.Bitmap;

/**
 * Receives the bitmap MediaUtils.loadThumbnail loaded, or null when loading failed.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
