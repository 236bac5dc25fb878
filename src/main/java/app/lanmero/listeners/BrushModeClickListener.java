/*
 * Click handler that switches the editor to brush mode. It hides the color list and sets both the
 * activity's mode and the brush view to eraseMode. It then re-applies the saved brush size to the
 * view and the slider, clears threshold pixels and hides the show-original button.
 */
package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class BrushModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public BrushModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recyclerContainer.setVisibility(View.GONE);
        activity.mode = activity.eraseMode;
        activity.brushView.setMODE(activity.mode);
        activity.brushSizeText.setText("Brush size");
        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(activity.brushSize);
        activity.clearThresholdPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
    }
}
