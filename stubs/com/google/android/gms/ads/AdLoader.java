// Stand-in for the Google Mobile Ads AdLoader (context and loader binder).
package com.google.android.gms.ads;

import android.content.Context;

import adsinternal.AdLoaderBinder;

public class AdLoader {
    public final Context context;
    public final AdLoaderBinder loader;

    public AdLoader(Context context, AdLoaderBinder loader) {
        this.context = context;
        this.loader = loader;
    }
}
