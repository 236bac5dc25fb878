package photo.cut.paste.background.video.slideshow.with.music.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

/**
 * A photo sticker over the video. The bitmap is drawn through {@link #matrix}. While the sticker
 * is selected (focusable) it also shows its border and three corner handles: delete at the top
 * left, edit at the top right and rotate at the bottom right. One finger drags the sticker, the
 * rotate handle turns and scales it about its centre, the delete handle removes it and the edit
 * handle opens the photo in the cut-out screen.
 *
 * Hit tests take x and y in the coordinates of the sticker container (the view's parent).
 */
public class StickerView extends View {

    /** Told when a sticker is removed. */
    public interface OnStickerDeleteListener {
        void onStickerDeleted(StickerView stickerView);
    }

    public static OnStickerDeleteListener listener;

    public Bitmap bitmap;
    public float scale;
    /** The four corners and then the centre of the bitmap, as x,y pairs. */
    public float[] srcPoints;
    public RectF srcRect;
    /** srcPoints mapped through the matrix. */
    public float[] dstPoints;
    public RectF dstRect;
    public Matrix matrix;
    public StickerCallback callback;
    public boolean edit;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE = 2;
    private static final int MODE_DELETE = 3;
    private static final int MODE_EDIT = 4;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    /** All stickers of this app are image stickers (imageSticker is true): they carry no text. */
    public StickerView(Context context, boolean imageSticker) {
        super(context);
        this.handleRadius = DimenUtils.dpToPx(context, 12.0f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(DimenUtils.dpToPx(context, 1.5f));
        this.borderPaint.setColor(Color.WHITE);
        this.glyphPaint.setStyle(Paint.Style.STROKE);
        this.glyphPaint.setStrokeWidth(DimenUtils.dpToPx(context, 2.0f));
        this.glyphPaint.setColor(Color.WHITE);
    }

    /** Maps the source points and rectangle through the matrix. */
    private void updatePoints() {
        if (this.matrix != null) {
            this.matrix.mapPoints(this.dstPoints, this.srcPoints);
            this.matrix.mapRect(this.dstRect, this.srcRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null || this.matrix == null) {
            return;
        }
        updatePoints();
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        if (isFocusable()) {
            float[] p = this.dstPoints;
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], this.borderPaint);
            }
            float r = this.handleRadius / 2.0f;
            // Delete: a red handle with a cross
            drawHandle(canvas, p[0], p[1], 0xFFE53935);
            canvas.drawLine(p[0] - r, p[1] - r, p[0] + r, p[1] + r, this.glyphPaint);
            canvas.drawLine(p[0] + r, p[1] - r, p[0] - r, p[1] + r, this.glyphPaint);
            // Edit: a green handle with a pencil stroke
            drawHandle(canvas, p[2], p[3], 0xFF43A047);
            canvas.drawLine(p[2] - r, p[3] + r, p[2] + r, p[3] - r, this.glyphPaint);
            // Rotate: a blue handle with an open circle
            drawHandle(canvas, p[4], p[5], 0xFF1E88E5);
            canvas.drawArc(new RectF(p[4] - r, p[5] - r, p[4] + r, p[5] + r), 0.0f, 270.0f, false, this.glyphPaint);
        }
    }

    /** Selection shows or hides the border and handles, so the sticker is drawn again. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        invalidate();
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        this.handlePaint.setColor(color);
        canvas.drawCircle(x, y, this.handleRadius, this.handlePaint);
    }

    private boolean hitHandle(float x, float y, int index) {
        updatePoints();
        float dx = x - getLeft() - this.dstPoints[index];
        float dy = y - getTop() - this.dstPoints[index + 1];
        return dx * dx + dy * dy <= this.handleRadius * this.handleRadius;
    }

    /** True when the point lies on the (possibly turned) bitmap. */
    public boolean hitTestBody(float x, float y) {
        Matrix inverse = new Matrix();
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x - getLeft(), y - getTop()};
        inverse.mapPoints(point);
        return this.srcRect.contains(point[0], point[1]);
    }

    public boolean hitTestDelete(float x, float y) {
        return hitHandle(x, y, 0);
    }

    /** The edit handle. */
    public boolean hitTestText(float x, float y) {
        return hitHandle(x, y, 2);
    }

    public boolean hitTestRotate(float x, float y) {
        return hitHandle(x, y, 4);
    }

    public RectF getContentRect() {
        updatePoints();
        return this.dstRect;
    }

    /** Image stickers have no text. */
    public String getText() {
        return "";
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setCallBackListner(StickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the selected sticker takes touches; the others pass them to the views below.
        if (!isFocusable() || this.matrix == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float parentX = x + getLeft();
        float parentY = y + getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (hitTestDelete(parentX, parentY)) {
                    this.mode = MODE_DELETE;
                } else if (hitTestRotate(parentX, parentY)) {
                    this.mode = MODE_ROTATE;
                } else if (hitTestText(parentX, parentY)) {
                    this.mode = MODE_EDIT;
                } else if (hitTestBody(parentX, parentY)) {
                    this.mode = MODE_DRAG;
                } else {
                    this.mode = MODE_NONE;
                    return false;
                }
                this.lastX = x;
                this.lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_DRAG) {
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                } else if (this.mode == MODE_ROTATE) {
                    // The handle's turn and distance about the centre give the angle and the scale.
                    updatePoints();
                    float centerX = this.dstPoints[8];
                    float centerY = this.dstPoints[9];
                    float oldDx = this.lastX - centerX;
                    float oldDy = this.lastY - centerY;
                    float newDx = x - centerX;
                    float newDy = y - centerY;
                    float oldLength = (float) Math.hypot(oldDx, oldDy);
                    float newLength = (float) Math.hypot(newDx, newDy);
                    if (oldLength > 0.0f && newLength > 0.0f) {
                        float factor = newLength / oldLength;
                        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
                        this.matrix.postScale(factor, factor, centerX, centerY);
                        this.matrix.postRotate(degrees, centerX, centerY);
                        this.scale *= factor;
                    }
                }
                this.lastX = x;
                this.lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (this.mode == MODE_DELETE && hitTestDelete(parentX, parentY)) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onStickerDeleted(this);
                    }
                } else if (this.mode == MODE_EDIT && hitTestText(parentX, parentY)) {
                    // The cut-out screen edits the photo the sticker came from. The editor's result
                    // code then replaces the selected sticker with the new cut-out.
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), CutCutActivity.class).putExtra("path", (String) getTag()), Activity_Create_Video.sampleRequestCode);
                }
                this.mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                this.mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }
}
