package d.e.b.b.e.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads internal task that creates an ad loader builder (obfuscated
 * name): b() returns an am2 that loads nothing.
 */
public class ol2 {

    public ol2(el2 client, Context context, String adUnitId, nb adapterCreator) {
    }

    public Object b(Context context, boolean remote) {
        return new am2();
    }
}
