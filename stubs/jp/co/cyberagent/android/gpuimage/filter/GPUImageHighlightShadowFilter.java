package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageHighlightShadowFilter: keeps the shadows and highlights it is given. */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public float shadows;
    public float highlights = 1.0f;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
