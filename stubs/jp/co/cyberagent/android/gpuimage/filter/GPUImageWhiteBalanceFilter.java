package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageWhiteBalanceFilter: keeps the temperature it is given. */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature = 5000.0f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
