// Stand-in for the Google Mobile Ads AdLoader (context and loader binder).
package com.google.android.gms.ads;

import android.content.Context;

import l9.fl2;

public class AdLoader {
    public final Context context;
    public final fl2 loader;

    public AdLoader(Context context, fl2 loader) {
        this.context = context;
        this.loader = loader;
    }
}
