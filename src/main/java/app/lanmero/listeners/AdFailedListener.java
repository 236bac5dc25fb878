/*
 * Ad listener whose load-failure callback does nothing; the constructor ignores its
 * NativeAdManager argument.
 */
package app.lanmero.listeners;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {

    public AdFailedListener(NativeAdManager holder) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
