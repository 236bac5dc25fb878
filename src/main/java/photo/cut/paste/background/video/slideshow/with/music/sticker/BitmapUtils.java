package photo.cut.paste.background.video.slideshow.with.music.sticker;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** Scales the bitmap to exactly width × height, with filtering. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
