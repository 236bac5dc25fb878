package d.e.b.b.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdSize under the obfuscated package. */
public class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int widthDp) */
    public static AdSize a(Context context, int width) {
        return new AdSize(width);
    }
}
