package image.size.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/**
 * Reads an image file's pixel size without decoding its pixels. Width and height are swapped when
 * EXIF says the photo is turned by 90 or 270 degrees, so they are the size as shown.
 */
public class ImageSizeReader {
    public int width;
    public int height;

    public ImageSizeReader(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception ignored) {
            // No readable EXIF: the stored size is the shown size.
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            width = options.outHeight;
            height = options.outWidth;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
