package e.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage's GPUImageFilterGroup under an obfuscated package: keeps its filters. */
public class GPUImageFilterGroup extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }
}
