package e.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage's GPUImageSharpenFilter (obfuscated name): i is its uniform location, j its sharpness. */
public class j_2 extends GPUImageFilter {
    public int i = 1;
    public float j;
}
