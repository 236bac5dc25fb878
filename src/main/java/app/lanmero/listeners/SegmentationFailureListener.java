/*
 * Failure callback for the segmentation started by ImageSegmentationTask. It leaves originalBitmap
 * as the loaded image, copies that image into maskBitmap, stops the analyzer, and resets the image
 * and the editor.
 */
package app.lanmero.listeners;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;

import java.io.IOException;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class SegmentationFailureListener implements OnFailureListener {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    public SegmentationFailureListener(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception e) {
        // Keep a copy of the source bitmap as the mask.
        activity.maskBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (activity.segmenter != null) {
            try {
                // An IOException from stop is swallowed, so the image and editor reset still run.
                activity.segmenter.stop();
            } catch (IOException ex) {
            }
        }
        activity.resetImage();
        CutCutActivity.resetEditor(activity);
    }
}
