package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads ad listener. No ad loads, so it is never called. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
