package d.e.b.b.a.u;

import d.e.b.b.a.r;

/**
 * Stand-in for the Google Mobile Ads UnifiedNativeAd (obfuscated name). No ad ever loads, so no
 * instance is ever made.
 */
public abstract class j_2 {

    /** destroy() */
    public abstract void a();

    /** getAdvertiser() */
    public abstract String b();

    /** getBody() */
    public abstract String c();

    /** getCallToAction() */
    public abstract String d();

    /** getHeadline() */
    public abstract String e();

    /** getPrice() */
    public abstract String f();

    /** getStarRating() */
    public abstract Double g();

    /** getStore() */
    public abstract String h();

    /** getVideoController() */
    public abstract r i();

    /** OnUnifiedNativeAdLoadedListener */
    public interface a_2 {
        /** onUnifiedNativeAdLoaded(UnifiedNativeAd) */
        void c(j_2 ad);
    }
}
