package d.e.b.a;

/** Stand-in for ExoPlayer's Timeline (obfuscated name). */
public class x0 {
}
