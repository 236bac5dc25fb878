package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer. Nothing is decoded or played: the player keeps the
 * media source and the play state, and after prepare it reports STATE_READY to its listeners on
 * the main thread.
 */
public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressiveMediaSource source;
    public boolean playWhenReady;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
    }

    public void prepare(ProgressiveMediaSource mediaSource) {
        source = mediaSource;
        state = STATE_READY;
        postState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** A listener already added is not added again. */
    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void stop(boolean reset) {
        state = STATE_IDLE;
        if (reset) {
            source = null;
        }
    }

    /** A prepared player reports STATE_READY again. */
    public void seekTo(int windowIndex, long positionMs) {
        if (state == STATE_READY) {
            postState();
        }
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void release() {
        state = STATE_IDLE;
        source = null;
        listeners.clear();
    }

    /** Reports the state current when the main thread gets to it. */
    private void postState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
