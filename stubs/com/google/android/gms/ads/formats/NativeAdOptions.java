package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for the Google Mobile Ads native ad options: keeps the video options. */
public class NativeAdOptions {
    public final VideoOptions videoOptions;

    public NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        public VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
