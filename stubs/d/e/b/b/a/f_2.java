package d.e.b.b.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdSize (obfuscated name). */
public class f_2 {
    public final int width;

    public f_2(int width) {
        this.width = width;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int widthDp) */
    public static f_2 a(Context context, int width) {
        return new f_2(width);
    }
}
