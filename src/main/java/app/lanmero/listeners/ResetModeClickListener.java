/*
 * Click handler that puts the brush view in idleMode while the activity's mode becomes cropMode.
 * It then clears threshold pixels and hides both the show-original button and the color list.
 */
package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class ResetModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public ResetModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.brushView.setMODE(activity.idleMode);
        activity.mode = activity.cropMode;
        activity.brushSizeText.setText("Brush size");
        activity.clearThresholdPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.recyclerContainer.setVisibility(View.GONE);
    }
}
