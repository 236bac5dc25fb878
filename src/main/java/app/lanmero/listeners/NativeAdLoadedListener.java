package app.lanmero.listeners;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdManager holder;

    public NativeAdLoadedListener(NativeAdManager holder) {
        this.holder = holder;
    }

    /**
     * Destroys the ad already held before storing the new one, so the holder keeps only the
     * latest.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }

        holder.nativeAd= nativeAd;
        Log.d("NativeAdTest","save  nativeadloaded");
    }
}
