package d.e.b.b.a;

/** Stand-in for the Google Mobile Ads VideoOptions (obfuscated name) and its Builder (a_2). */
public class s {
    public final boolean startMuted;

    public s(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        /** startMuted */
        public boolean a;

        /** build() */
        public s a() {
            return new s(a);
        }
    }
}
