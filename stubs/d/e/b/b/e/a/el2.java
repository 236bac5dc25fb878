package d.e.b.b.e.a;

/** Stand-in for the Google Mobile Ads internal ad client (obfuscated name). */
public class el2 {
}
