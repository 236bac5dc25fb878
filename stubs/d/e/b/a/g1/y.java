package d.e.b.a.g1;

import android.net.Uri;

import d.e.b.a.c1.m;
import d.e.b.a.d1.e_2;
import d.e.b.a.k1.p;
import d.e.b.a.k1.s;

/** Stand-in for ExoPlayer's ProgressiveMediaSource (obfuscated name): keeps the media Uri. */
public class y {
    public final Uri uri;

    public y(Uri uri, p dataSourceFactory, e_2 extractorsFactory, m drmSessionManager,
             s loadErrorHandlingPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes,
             Object tag) {
        this.uri = uri;
    }
}
