package d.e.b.b.e.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads internal MobileAds singleton (obfuscated name): c() initializes nothing. */
public class co2 {
    public static final co2 instance = new co2();

    public static co2 f() {
        return instance;
    }

    /** MobileAds.initialize(Context, String appId, listener) */
    public void c(Context context, String appId, d.e.b.b.a.x.c_2 listener) {
    }
}
