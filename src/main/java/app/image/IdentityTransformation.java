/*
 * Glide transformation that returns the given resource as it is, whatever the requested size, and
 * adds no bytes to the disk cache key.
 */
package app.image;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

// Leaves every resource unchanged
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * A single shared instance, typed by wildcard.
     */
    public static final Transformation<?> instance = new IdentityTransformation<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
