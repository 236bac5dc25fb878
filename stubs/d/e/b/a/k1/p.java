package d.e.b.a.k1;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory (obfuscated name). */
public class p {

    public p(Context context, String userAgent) {
    }
}
