package d.e.b.b.e.a;

import android.graphics.drawable.Drawable;

import d.e.b.b.a.u.j_2;

/**
 * Stand-in for the Google Mobile Ads internal UnifiedNativeAd implementation (obfuscated name);
 * c_4 is its icon. No ad ever loads, so no instance is ever made.
 */
public abstract class b5 extends j_2 {
    public Icon c_4;

    /** NativeAd.Image; b is its drawable. */
    public static class Icon {
        public Drawable b;
    }
}
