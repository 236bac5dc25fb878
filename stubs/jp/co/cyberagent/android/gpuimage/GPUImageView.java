package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's view, not a GL renderer: a plain View whose GPUImage keeps the image and
 * the filter; a render request redraws the view.
 */
public class GPUImageView extends View {
    public final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        requestRender();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void requestRender() {
        postInvalidate();
    }
}
