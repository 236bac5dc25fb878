package photo.cut.paste.background.video.slideshow.with.music.Array;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A focusable marker over the waveform: the start or the end of the selection. It tells its
 * listener when it gains focus.
 */
public class MarkerView extends ImageView {
    public interface MarkerListener {
        void onMarkerFocus(MarkerView marker);
    }

    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
