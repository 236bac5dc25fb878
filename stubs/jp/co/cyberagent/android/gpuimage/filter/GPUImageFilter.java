package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's filter base class, not rebuilt: no shader runs. */
public class GPUImageFilter {
}
