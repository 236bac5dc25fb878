package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory. */
public class DefaultRenderersFactory {

    /**
     * Context is ignored here.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
