package d.e.b.b.a.u;

import d.e.b.b.a.s;

/** Stand-in for the Google Mobile Ads NativeAdOptions (obfuscated name) and its Builder (a_2). */
public class c_2 {
    public final s videoOptions;

    public c_2(s videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        /** videoOptions */
        public s e;

        /** build() */
        public c_2 a() {
            return new c_2(e);
        }
    }
}
