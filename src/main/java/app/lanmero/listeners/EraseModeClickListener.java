/*
 * Click handler for the erase tool. It hides the color list, re-applies the saved brush size to
 * the view and the slider, restores mask pixels and shows the show-original button.
 */
package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class EraseModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public EraseModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recyclerContainer.setVisibility(View.GONE);
        activity.brushSizeText.setText("Brush size");
        activity.brushView.setMODE(activity.eraseMode);
        // The brush view gets eraseMode but the activity records patternMode, and patternMode is
        // what makes undo and redo restore mask pixels.
        activity.mode = activity.patternMode;
        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(activity.brushSize);
        activity.restoreMaskPixels();
        activity.showOriginalButton.setVisibility(View.VISIBLE);
    }
}
