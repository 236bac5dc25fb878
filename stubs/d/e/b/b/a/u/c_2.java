package d.e.b.b.a.u;

import d.e.b.b.a.s;

/**
 * Stand-in for the Google Mobile Ads NativeAdOptions (obfuscated name) and its Builder (a_2):
 * carries nothing, since no ad is ever loaded.
 */
public class c_2 {

    public static class a_2 {
        /** videoOptions */
        public s e;

        /** build() */
        public c_2 a() {
            return new c_2();
        }
    }
}
