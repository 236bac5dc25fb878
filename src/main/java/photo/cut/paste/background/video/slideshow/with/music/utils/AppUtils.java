package photo.cut.paste.background.video.slideshow.with.music.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import photo.cut.paste.background.video.slideshow.with.music.Slash_activty_minscren;

/**
 * The app's own static helpers.
 */
public class AppUtils {
    /** Names of the online music tracks (Music_Name of Data/Music.txt). */
    public static ArrayList<String> onlineMusicNames = new ArrayList<>();
    /** The download URLs of those tracks, index for index. */
    public static ArrayList<String> onlineMusicUrls = new ArrayList<>();

    /**
     * Hidden text through {@link Slash_activty_minscren#decrypt(String)}. Text that is not Base64 at
     * all (plain JSON, for one) cannot be decoded and comes back unchanged, as decrypt's own
     * failures do.
     */
    public static String decrypt(String s) {
        if (!s.matches("[A-Za-z0-9+/=\\s]*")) {
            return s;
        }
        try {
            return Slash_activty_minscren.decrypt(s);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * Loads the image at uri, downsampled to fit within maxW x maxH (0 means no limit), or null when
     * it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxW, int maxH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while ((maxW > 0 && options.outWidth / options.inSampleSize > maxW * 2)
                    || (maxH > 0 && options.outHeight / options.inSampleSize > maxH * 2)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            float scale = 1f;
            if (maxW > 0) {
                scale = Math.min(scale, (float) maxW / bitmap.getWidth());
            }
            if (maxH > 0) {
                scale = Math.min(scale, (float) maxH / bitmap.getHeight());
            }
            if (scale >= 1f) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The view's x in its window. */
    public static int getWindowX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /** The view's y in its window. */
    public static int getWindowY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
