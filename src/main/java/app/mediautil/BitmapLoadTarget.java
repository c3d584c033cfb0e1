/*
 * Adapts a Glide bitmap load to a BitmapCallback. A ready bitmap is passed straight on, and a
 * failed load reports null instead.
 */
package app.mediautil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.callback.BitmapCallback;

public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final BitmapCallback callback;

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(resource);
    }

    public BitmapLoadTarget(BitmapCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        callback.onBitmapLoaded(null);

    }

    /**
     * No bitmap reference is held here, so clearing has nothing to release.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }
}
