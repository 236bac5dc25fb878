package d.e.b.a;

/** Stand-in for ExoPlayer's PlaybackParameters (obfuscated name). */
public class n0 {
}
