package e.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage's GPUImageContrastFilter (obfuscated name): i is its uniform location, j its contrast. */
public class c_2 extends GPUImageFilter {
    public int i = 1;
    public float j;
}
