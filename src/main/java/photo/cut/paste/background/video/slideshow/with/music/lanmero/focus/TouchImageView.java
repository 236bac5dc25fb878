package photo.cut.paste.background.video.slideshow.with.music.lanmero.focus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that zooms with two fingers (pinch) and pans with two fingers, or with one finger
 * when pan is enabled. Everything goes through the image matrix, so the drawn image always maps
 * bitmap pixels to view pixels as view = bitmap * getCurrentZoom() + getTransForm().
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Zoom limits relative to the fitted image. stretchToSuper widens them to the super limits.
     */
    public float minZoom = 0.5f;
    public float maxZoom = 5f;
    public float superMinZoom = minZoom * 0.75f;
    public float superMaxZoom = maxZoom * 1.25f;

    /**
     * Current zoom relative to the fitted image (1 = the image just fits the view).
     */
    public float normalizedZoom = 1f;
    public boolean panEnabled = true;
    public Matrix matrix = new Matrix();
    public float[] values = new float[9];
    public PointF last = new PointF();
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image starts fitted to the view.
        normalizedZoom = 1f;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refit on layout, keeping the zoom already asked for (e.g. by scaleImage before layout).
        fitImage();
    }

    /**
     * Scales the image to fit the view, times normalizedZoom, centred. Does nothing until the view
     * has a size and an image.
     */
    public void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = getFitScale() * normalizedZoom;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    public float getFitScale() {
        Drawable drawable = getDrawable();
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
    }

    /**
     * Multiplies the zoom by deltaScale about the view point (focusX, focusY). The result stays
     * within minZoom..maxZoom of the fit, or within the wider super limits when stretchToSuper.
     */
    public void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchToSuper) {
        float lower = stretchToSuper ? superMinZoom : minZoom;
        float upper = stretchToSuper ? superMaxZoom : maxZoom;
        float origZoom = normalizedZoom;
        normalizedZoom *= deltaScale;
        if (normalizedZoom > upper) {
            normalizedZoom = upper;
        } else if (normalizedZoom < lower) {
            normalizedZoom = lower;
        }
        deltaScale = normalizedZoom / origZoom;
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: fitImage applies normalizedZoom once the view has a size.
            return;
        }
        matrix.postScale(deltaScale, deltaScale, focusX, focusY);
        fixTrans();
        setImageMatrix(matrix);
    }

    public void setPan(boolean pan) {
        panEnabled = pan;
    }

    /**
     * The absolute scale of the image matrix: view pixels per bitmap pixel.
     */
    public float getCurrentZoom() {
        matrix.getValues(values);
        return Math.abs(values[Matrix.MSCALE_X]);
    }

    /**
     * The translation of the image matrix: where the bitmap's top-left corner lies in the view.
     */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and otherwise keeps the view
     * covered by it.
     */
    public void fixTrans() {
        Drawable drawable = getDrawable();
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float fixX = getFixTrans(values[Matrix.MTRANS_X], getWidth(), drawable.getIntrinsicWidth() * scale);
        float fixY = getFixTrans(values[Matrix.MTRANS_Y], getHeight(), drawable.getIntrinsicHeight() * scale);
        matrix.postTranslate(fixX, fixY);
    }

    public float getFixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        float minTrans = viewSize - contentSize;
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The pan follows the centre of the fingers that stay down.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return true;
        }
        float x = sumX / count;
        float y = sumY / count;
        if (action == MotionEvent.ACTION_MOVE && getDrawable() != null
                && (count > 1 || panEnabled)) {
            matrix.postTranslate(x - last.x, y - last.y);
            fixTrans();
            setImageMatrix(matrix);
        }
        last.set(x, y);
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getDrawable() != null) {
                scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), false);
            }
            return true;
        }
    }
}
