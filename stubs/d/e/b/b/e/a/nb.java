package d.e.b.b.e.a;

/** Stand-in for the Google Mobile Ads internal adapter creator (obfuscated name). */
public class nb {
}
