package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/** Stand-in for Huawei ML Kit's frame: keeps the bitmap it is made from. */
public class MLFrame {
    public final Bitmap bitmap;

    public MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    public static class Creator {
        public Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(bitmap);
        }
    }
}
