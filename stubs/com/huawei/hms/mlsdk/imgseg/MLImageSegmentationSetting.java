package com.huawei.hms.mlsdk.imgseg;

/** Stand-in for Huawei ML Kit's image segmentation setting: keeps its values. */
public class MLImageSegmentationSetting {
    public final boolean exact;
    public final int analyzerType;
    public final int scene;

    public MLImageSegmentationSetting(boolean exact, int analyzerType, int scene) {
        this.exact = exact;
        this.analyzerType = analyzerType;
        this.scene = scene;
    }

    public static class Factory {
        public boolean exact;
        public int analyzerType;
        public int scene;

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(exact, analyzerType, scene);
        }
    }
}
