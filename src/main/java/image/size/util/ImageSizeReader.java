/*
 * Reads an image file's width and height once, at construction, into public fields, asking
 * BitmapFactory for bounds only.
 */
package image.size.util;

import android.graphics.BitmapFactory;

/**
 * Reads an image file's pixel size without decoding its pixels.
 */
public class ImageSizeReader {
    public int width;
    public int height;

    public ImageSizeReader(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile allocates no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
