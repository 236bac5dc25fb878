package jp.co.cyberagent.android.gpuimage.filter;

import java.util.HashMap;

/**
 * Stand-in for GPUImage's filter base class, not rebuilt: no shader runs; setFloat keeps each
 * value by its location.
 */
public class GPUImageFilter {
    public final HashMap<Integer, Float> floats = new HashMap<>();

    public void setFloat(int location, float value) {
        floats.put(location, value);
    }
}
