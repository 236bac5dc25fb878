package app.lanmero.listeners;

import android.util.Log;

public class NativeAdLoadedListener implements d.e.b.b.a.u.j_2.a_2 {
    public final NativeAdManager holder;

    public NativeAdLoadedListener(NativeAdManager holder) {
        this.holder = holder;
    }

    /**
     * Calls a() on the ad already held before storing the new one, so the holder keeps only the
     * latest.
     */
    @Override
    public void c(d.e.b.b.a.u.j_2 nativeAd) {
        if (holder.nativeAd != null) {
            holder.nativeAd.a();
        }

        holder.nativeAd= nativeAd;
        Log.d("NativeAdTest","save  nativeadloaded");
    }
}
