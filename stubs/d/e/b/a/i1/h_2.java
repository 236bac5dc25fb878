package d.e.b.a.i1;

/** Stand-in for ExoPlayer's TrackSelectionArray (obfuscated name). */
public class h_2 {
}
