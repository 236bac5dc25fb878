package d.e.b.b.a;

/**
 * Stand-in for the Google Mobile Ads VideoOptions (obfuscated name) and its Builder (a_2): carries
 * nothing, since no ad is ever loaded.
 */
public class s {

    public static class a_2 {
        /** startMuted */
        public boolean a;

        /** build() */
        public s a() {
            return new s();
        }
    }
}
