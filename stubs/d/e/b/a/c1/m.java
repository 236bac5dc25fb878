package d.e.b.a.c1;

/** Stand-in for ExoPlayer's DrmSessionManager (obfuscated name); a is its dummy instance. */
public class m {
    public static final m a = new m();
}
