package d.e.b.b.e.a;

import d.e.b.b.a.c_2;

/** Stand-in for the Google Mobile Ads internal wrapper of an AdListener (obfuscated name). */
public class ok2 {

    public ok2(c_2 listener) {
    }
}
