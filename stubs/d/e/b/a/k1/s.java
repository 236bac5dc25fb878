package d.e.b.a.k1;

/** Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (obfuscated name). */
public class s {
}
