package e.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's GPUImageHighlightShadowFilter under an obfuscated package: i/j are the
 * shadows' uniform location and value, k/l the highlights'.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public int i = 1;
    public float j;
    public int k = 2;
    public float l = 1.0f;
}
