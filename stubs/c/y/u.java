package c.y;

import android.content.Context;

import d.e.b.b.a.p;
import d.e.b.b.a.x.OnInitializationCompleteListener;

/**
 * Stand-in for the merged library statics under an obfuscated name: the Google Mobile Ads ones
 * (MobileAds.initialize, setRequestConfiguration, checkNotNull, loggers). No ad service is started.
 */
public class u {

    /** MobileAds.initialize(Context, OnInitializationCompleteListener) */
    public static void d0(Context context, d.e.b.b.a.x.c_2 listener) {
    }

    /** MobileAds.initialize(Context, OnInitializationCompleteListener) */
    public static void d0(Context context, OnInitializationCompleteListener listener) {
    }

    /** MobileAds.setRequestConfiguration(RequestConfiguration) */
    public static void L0(p configuration) {
    }

    /** Preconditions.checkNotNull(Object, String) */
    public static <T> T q(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Warning log */
    public static void P2(String message, Throwable error) {
    }

    /** Error log */
    public static void N2(String message, Throwable error) {
    }
}
