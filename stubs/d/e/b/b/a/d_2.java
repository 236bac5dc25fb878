package d.e.b.b.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdLoader (obfuscated name): a() (loadAd) loads nothing. */
public class d_2 {

    public d_2(Context context, Object adLoader) {
    }

    /** loadAd(AdRequest) */
    public void a(e_2 adRequest) {
    }
}
