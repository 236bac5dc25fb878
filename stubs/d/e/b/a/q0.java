package d.e.b.a;

import d.e.b.a.g1.g0;
import d.e.b.a.i1.h_2;

/** Stand-in for ExoPlayer's Player (obfuscated name) and its EventListener (a_2). */
public interface q0 {

    /** Player.EventListener: every callback defaults to doing nothing. */
    interface a_2 {
        /** onPlayerStateChanged(playWhenReady, playbackState): 2 buffering, 3 ready, 4 ended */
        default void f(boolean playWhenReady, int playbackState) {
        }

        /** onTracksChanged */
        default void A(g0 trackGroups, h_2 trackSelections) {
        }

        /** onSeekProcessed */
        default void c() {
        }

        /** onPlaybackParametersChanged */
        default void F(n0 playbackParameters) {
        }

        default void e(int value) {
        }

        default void g(boolean value) {
        }

        default void i(int value) {
        }

        default void D(boolean value) {
        }

        default void n(int value) {
        }

        /** onPlayerError */
        default void o(a0 error) {
        }

        /** onTimelineChanged */
        default void s(x0 timeline, int reason) {
        }

        default void J(boolean value) {
        }
    }
}
