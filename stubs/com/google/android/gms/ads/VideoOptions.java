package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads video options: carries nothing, since no ad is ever loaded. */
public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
