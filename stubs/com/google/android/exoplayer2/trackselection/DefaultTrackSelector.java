package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultTrackSelector. */
public class DefaultTrackSelector {

    /**
     * Context is ignored here.
     */
    public DefaultTrackSelector(Context context) {
    }
}
