package e.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage's GPUImageWhiteBalanceFilter under an obfuscated package: j() is setTemperature. */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature = 5000.0f;

    /** setTemperature(float) */
    public void j(float temperature) {
        this.temperature = temperature;
    }
}
