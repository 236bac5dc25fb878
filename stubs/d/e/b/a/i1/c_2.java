package d.e.b.a.i1;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultTrackSelector (obfuscated name). */
public class c_2 {

    public c_2(Context context) {
    }
}
