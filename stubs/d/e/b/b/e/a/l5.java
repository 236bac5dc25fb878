package d.e.b.b.e.a;

import d.e.b.b.a.u.j_2;

/** Stand-in for the Google Mobile Ads internal wrapper of an OnUnifiedNativeAdLoadedListener (obfuscated name). */
public class l5 {

    public l5(j_2.a_2 listener) {
    }
}
