package c.y;

import android.content.Context;

import d.e.b.a.w0;
import d.e.b.a.x;
import d.e.b.a.z;
import d.e.b.b.a.p;
import d.e.b.b.a.x.OnInitializationCompleteListener;

/**
 * Stand-in for the merged library statics under an obfuscated name: the Google Mobile Ads ones
 * (MobileAds.initialize, setRequestConfiguration, checkNotNull, loggers) and ExoPlayer's
 * ExoPlayerFactory.newSimpleInstance (s0). No ad service is started.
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

    /** ExoPlayerFactory.newSimpleInstance(Context, RenderersFactory, TrackSelector, LoadControl) */
    public static w0 s0(Context context, z renderersFactory, d.e.b.a.i1.c_2 trackSelector, x loadControl) {
        return new w0(context);
    }
}
