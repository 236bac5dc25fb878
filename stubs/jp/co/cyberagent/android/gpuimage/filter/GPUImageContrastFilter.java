package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageContrastFilter: keeps the contrast it is given. */
public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
