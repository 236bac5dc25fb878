package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads interstitial: no ad ever loads, isLoaded() is false, show() does nothing. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void show() {
    }
}
