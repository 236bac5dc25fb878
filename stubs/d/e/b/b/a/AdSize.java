package d.e.b.b.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdSize under the obfuscated package. */
public class AdSize {

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int widthDp) */
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
