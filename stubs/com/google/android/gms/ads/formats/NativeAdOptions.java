// Stand-in for the Google Mobile Ads native ad options and their builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
