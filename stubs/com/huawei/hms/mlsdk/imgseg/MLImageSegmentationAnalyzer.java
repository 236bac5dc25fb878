package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Stand-in for Huawei ML Kit's image segmentation analyzer. It completes at once: the foreground
 * is a copy of the frame's bitmap in which every pixel of the top-left pixel's colour is made
 * transparent, so a photo's plain background is cut away.
 */
public class MLImageSegmentationAnalyzer {

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.bitmap;
        if (source == null) {
            return new Task<>(null, new IllegalArgumentException("The frame has no bitmap"));
        }
        Bitmap foreground = source.copy(Bitmap.Config.ARGB_8888, true);
        foreground.setHasAlpha(true);
        int width = foreground.getWidth();
        int height = foreground.getHeight();
        int[] pixels = new int[width * height];
        foreground.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels.length > 0 ? pixels[0] : 0;
        for (int n = 0; n < pixels.length; n++) {
            if (pixels[n] == background) {
                pixels[n] = 0;
            }
        }
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Task<>(new MLImageSegmentation(foreground), null);
    }

    public void stop() throws IOException {
    }
}
