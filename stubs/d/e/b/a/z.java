package d.e.b.a;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory (obfuscated name). */
public class z {

    public z(Context context) {
    }
}
