package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads initialization listener; never called, since no ad service is started. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
