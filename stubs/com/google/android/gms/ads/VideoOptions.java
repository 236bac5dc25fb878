package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads video options: keeps the start-muted flag. */
public class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        public boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
