package d.e.b.a.g1;

/** Stand-in for ExoPlayer's TrackGroupArray (obfuscated name). */
public class g0 {
}
