package d.e.b.b.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdSize (obfuscated name). */
public class f_2 {

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int widthDp) */
    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
