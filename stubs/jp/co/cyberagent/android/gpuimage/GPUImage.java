package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's renderer, not rebuilt: it keeps the image and the filter, and
 * getBitmapWithFilterApplied returns the kept image as it is.
 */
public class GPUImage {
    public Bitmap image;
    public GPUImageFilter filter;

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
