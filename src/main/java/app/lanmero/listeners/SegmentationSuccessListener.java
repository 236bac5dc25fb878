/*
 * Success callback for the segmentation. When a foreground is returned it replaces originalBitmap.
 * It keeps a mutable copy of the unsegmented input as maskBitmap, stops the analyzer, and resets
 * the image and the editor.
 */
package app.lanmero.listeners;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.io.IOException;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    public SegmentationSuccessListener(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
        // A null result or a null foreground leaves originalBitmap as the loaded image, so the
        // editor still opens, just without segmentation.
        if ((mlImageSegmentation != null) && (mlImageSegmentation.getForeground() != null)) {
            activity.originalBitmap = mlImageSegmentation.getForeground();
        }

        // Keep a copy of the source bitmap as the mask.
        activity.maskBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (activity.segmenter != null) {
            try {
                // An IOException from stop is swallowed, so the resets below always run.
                activity.segmenter.stop();
            } catch (IOException e) {
            }
        }
        activity.resetImage();
        CutCutActivity.resetEditor(activity);
    }
}
