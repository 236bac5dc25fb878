package d.e.b.b.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads InterstitialAd (obfuscated name). No ad ever loads: a()
 * (isLoaded) is always false and f() (show) does nothing.
 */
public class k {
    public String adUnitId;
    public c_2 adListener;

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
        this.adListener = listener;
    }

    /** setAdUnitId(String) */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** show() */
    public void f() {
    }
}
