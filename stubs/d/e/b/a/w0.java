package d.e.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import d.e.b.a.g1.y;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated name). Nothing is decoded or played: the
 * player keeps the media source and the play state, and after prepare (d) it reports READY (3) to
 * its listeners on the main thread.
 */
public class w0 implements q0 {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    /** The internal player that holds the listeners. */
    public final Impl c_4 = new Impl();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public y source;
    public boolean playWhenReady;
    public int state = STATE_IDLE;

    public w0(Context context) {
    }

    /** prepare(MediaSource) */
    public void d(y mediaSource) {
        source = mediaSource;
        state = STATE_READY;
        postState();
    }

    /** setPlayWhenReady(boolean) */
    public void f0(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** verifyApplicationThread() */
    public void o() {
    }

    /** stop(boolean reset) */
    public void m(boolean reset) {
        state = STATE_IDLE;
        if (reset) {
            source = null;
        }
    }

    /** seekTo(windowIndex, positionMs): a prepared player reports READY again. */
    public void k0(int windowIndex, long positionMs) {
        if (state == STATE_READY) {
            postState();
        }
    }

    /** getCurrentWindowIndex() */
    public int E0() {
        return 0;
    }

    /** release() */
    public void e() {
        state = STATE_IDLE;
        source = null;
        c_4.h.clear();
    }

    /** Reports the state current when the main thread gets to it. */
    public void postState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (s.a_2 holder : c_4.h) {
                    holder.a.f(playWhenReady, state);
                }
            }
        });
    }

    /** Stand-in for ExoPlayerImpl: h is its listener list, C0 its addListener. */
    public static class Impl {
        public final CopyOnWriteArrayList<s.a_2> h = new CopyOnWriteArrayList<>();

        public void C0(q0.a_2 listener) {
            h.addIfAbsent(new s.a_2(listener));
        }
    }
}
