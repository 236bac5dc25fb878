/*
 * Runnable that loads the image at the activity's imagePath and starts foreground segmentation on
 * it. The image's width and height are read first and passed as the target size for the scaled
 * load, and the result goes into originalBitmap. The rest runs through runOnUiThread. A null
 * bitmap shows a toast and finishes the activity. Otherwise an exact segmentation analyzer is
 * created and stored, and the frame is analysed asynchronously. SegmentationSuccessListener and
 * SegmentationFailureListener each receive the same bitmap.
 */
package app.lanmero.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import image.size.util.ImageSizeReader;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class ImageSegmentationTask implements Runnable {
    public final CutCutActivity activity;

    public ImageSegmentationTask(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {


        ImageSizeReader imageInfo = new ImageSizeReader(activity.imagePath);
        // These are the dimensions read from the file at imagePath by ImageSizeReader, not the
        // dimensions of the screen.
        int deviceWidth = imageInfo.getWidth();
        int deviceHeight = imageInfo.getHeight();


        activity.originalBitmap = GlobalAppData.loadScaledBitmap(activity.imagePath,deviceWidth,deviceHeight);

        if (activity.originalBitmap != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + activity.originalBitmap.getWidth()+ " h "+ activity.originalBitmap.getHeight());
        }



        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read once here, so both result listeners get this reference even though the
                // success listener later replaces originalBitmap.
                Bitmap bitmap = activity.originalBitmap;
                if (bitmap == null) {
                    Toast.makeText(activity, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {

// Create an image segmentation analyzer.
                    MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                            .setExact(true)
                            .setAnalyzerType(0)
                            .setScene(2)
                            .create();
                    // Stored on the activity so that either result listener can stop it.
                    activity.segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

// Use a bitmap to create a frame instance.
                    MLFrame mlFrame = MLFrame.fromBitmap(bitmap);

// Call asynchronous segmentation to process the frame.
                    activity.segmenter.asyncAnalyseFrame(mlFrame)
                            .addOnSuccessListener(new SegmentationSuccessListener(activity, bitmap))
                            .addOnFailureListener(new SegmentationFailureListener(activity, bitmap));
                }
            }
        });
    }
}
