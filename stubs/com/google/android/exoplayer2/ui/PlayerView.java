package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.e.b.a.q0;

/** Stand-in for ExoPlayer's PlayerView: a plain FrameLayout that shows nothing. */
public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(q0 player) {
    }

    public void setUseController(boolean useController) {
    }
}
