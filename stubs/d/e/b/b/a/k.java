package d.e.b.b.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads InterstitialAd (obfuscated name). No ad ever loads: a()
 * (isLoaded) is always false and f() (show) does nothing.
 */
public class k {

    public k(Context context) {
    }

    /** isLoaded() */
    public boolean a() {
        return false;
    }

    /** loadAd(AdRequest) */
    public void b(e_2 adRequest) {
    }

    /** setAdListener(AdListener) */
    public void c(c_2 listener) {
    }

    /** setAdUnitId(String) */
    public void d(String adUnitId) {
    }

    /** show() */
    public void f() {
    }
}
