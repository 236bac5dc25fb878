package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's view, not a GL renderer: a plain View whose GPUImage keeps the image and
 * the filter. a stands in for its GL surface.
 */
public class GPUImageView extends View {
    public final Surface a = new Surface();
    public final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        a.requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        a.requestRender();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /** Stand-in for the GL surface: a render request redraws the view. */
    public class Surface {
        public void requestRender() {
            postInvalidate();
        }
    }
}
