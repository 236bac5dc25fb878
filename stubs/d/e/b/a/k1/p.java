package d.e.b.a.k1;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory (obfuscated name). */
public class p {
    public final String userAgent;

    public p(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
