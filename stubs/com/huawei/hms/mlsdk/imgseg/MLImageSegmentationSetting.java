package com.huawei.hms.mlsdk.imgseg;

/**
 * Stand-in for Huawei ML Kit's image segmentation setting: carries nothing, since the analyzer
 * stand-in works the same whatever it is set to.
 */
public class MLImageSegmentationSetting {

    public static class Factory {
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
