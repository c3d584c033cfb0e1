package app.image;

import android.content.Context;

import java.security.MessageDigest;

import s4.s_2;

import v4.w_2;

// Leaves every resource unchanged
public final class IdentityTransformation<T> implements s_2<T> {
    /**
     * Holds no state, so one shared instance serves every resource type.
     */
    public static final s_2<?> instance = new IdentityTransformation<>();

    @Override
    public void b(MessageDigest messageDigest) { }

    @Override
    public w_2<T> a(Context context, w_2<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
