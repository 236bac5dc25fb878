package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** Stand-in for Huawei ML Kit's image segmentation result: keeps the foreground. */
public class MLImageSegmentation {
    public final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
