package d.e.b.a.l1;

import android.content.Context;
import android.os.Build;

/** Stand-in for ExoPlayer's Util (obfuscated name). */
public final class b0 {

    /** getUserAgent(Context, applicationName) */
    public static String F(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
