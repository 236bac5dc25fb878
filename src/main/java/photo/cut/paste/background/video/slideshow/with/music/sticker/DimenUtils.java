package photo.cut.paste.background.video.slideshow.with.music.sticker;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {

    /** The screen width in pixels. */
    public static int getScreenDimension(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Converts dp to pixels, rounded. For example, 30 dp at a density of 3.0 gives 90. */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}
