package app.mediautil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.BitmapCallback;
import m5.c_2;

/**
 * Target that passes the loaded Bitmap to the callback and passes null when loading fails.
 */
public final class BitmapLoadTarget extends c_2 {
    public final BitmapCallback callback;

    @Override
    public void b(@NonNull Object resource, @Nullable n5.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        callback.onBitmapLoaded(bitmap);
    }

    public BitmapLoadTarget(BitmapCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void c(@Nullable Drawable drawable) {
        // Null tells the callback that loading failed.
        callback.onBitmapLoaded(null);

    }

    @Override
    public void g(@Nullable Drawable drawable) {

    }
}
