package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view: a plain FrameLayout. No ad ever loads; the
 * obfuscated a()/b()/c()/d() are destroy()/loadAd()/pause()/resume().
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d.e.b.b.a.f_2 adSize) {
    }

    public void setAdSize(d.e.b.b.a.AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void loadAd(d.e.b.b.a.AdRequest adRequest) {
    }

    /** destroy() */
    public void a() {
    }

    /** loadAd(AdRequest) */
    public void b(d.e.b.b.a.e_2 adRequest) {
    }

    /** pause() */
    public void c() {
    }

    /** resume() */
    public void d() {
    }
}
