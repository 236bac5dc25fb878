package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GPUImage's GPUImageFilterGroup: keeps its filters. */
public class GPUImageFilterGroup extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }
}
