package d.e.b.a.d1;

/** Stand-in for ExoPlayer's DefaultExtractorsFactory (obfuscated name). */
public class e_2 {
}
