package d.e.b.b.e.a;

import d.e.b.b.a.u.c_2;

/** Stand-in for the Google Mobile Ads internal wrapper of NativeAdOptions (obfuscated name). */
public class q2 {

    public q2(c_2 options) {
    }
}
