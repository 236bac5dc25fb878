/*
 * Slider listener that turns progress into a brush offset, keeps the activity's copy and the brush
 * view's copy equal, and redraws the view.
 */
package app.lanmero.listeners;

import android.widget.SeekBar;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.BrushImageView;
import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public BrushSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is scaled by activity.density and one is added: progress 0 gives 1, and
        // progress 10 at density 2.0 gives 21.
        activity.offsetY =  (int) (i * activity.density) + 1;
        BrushImageView brushView = activity.brushView;
        // Computed before the view's offsetY is overwritten, so endX moves by exactly the change
        // in offset.
        float delta = activity.offsetY - brushView.offsetY;
        brushView.endX += delta;
        brushView.offsetY = activity.offsetY;
        brushView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
