/*
 * Holds the latest native ad and a static instance, initially null.
 */
package app.lanmero.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdManager {
    public UnifiedNativeAd nativeAd;
    public static NativeAdManager instance = null;
}
