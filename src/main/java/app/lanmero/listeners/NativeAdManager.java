package app.lanmero.listeners;

/**
 * Holds one ad object, which NativeAdLoadedListener replaces on each load.
 */
public class NativeAdManager {
    public d.e.b.b.a.u.j_2 nativeAd;
    public static NativeAdManager instance = null;
}
