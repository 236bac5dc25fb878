package photo.cut.paste.background.video.slideshow.with.music.lanmero.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the TouchImageView that draws the brush cursor: a circle of radius where strokes
 * land, offset pixels above the finger, and a small dot at the finger. It takes no touches.
 */
public class BrushImageView extends View {
    public float centerX, centerY, radius;
    /**
     * Finger-to-brush gap used for drawing, set with the cursor position.
     */
    public int offset;
    /**
     * Gap last set by the offset seekbar, and the preview position it moves.
     */
    public int offsetY;
    public float endX;
    /**
     * 0 is idle: nothing is drawn.
     */
    public int mode;
    public Paint circlePaint, dotPaint;

    public BrushImageView(Context context) {
        super(context);
        init();
    }

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrushImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY - offset, radius, circlePaint);
        canvas.drawCircle(centerX, centerY, 4 * getResources().getDisplayMetrics().density, dotPaint);
    }
}
