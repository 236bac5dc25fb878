package d.e.b.b.a.x;

/** Stand-in for the Google Mobile Ads InitializationStatus (obfuscated name). */
public interface b_2 {
}
