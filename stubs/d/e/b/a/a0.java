package d.e.b.a;

/** Stand-in for ExoPlayer's ExoPlaybackException (obfuscated name). */
public class a0 extends Exception {
}
