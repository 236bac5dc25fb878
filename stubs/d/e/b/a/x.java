package d.e.b.a;

/** Stand-in for ExoPlayer's DefaultLoadControl (obfuscated name). */
public class x {
}
