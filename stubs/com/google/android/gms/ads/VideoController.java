package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads video controller of a native ad: there is no video content,
 * and the callbacks are never called.
 */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
