/*
 * Click handler that returns the editor to idle mode. Both the brush view and the activity's mode
 * get idleMode, the color list is shown, the show-original button is hidden and threshold pixels
 * are cleared.
 */
package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class DefaultModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public DefaultModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.brushView.setMODE(activity.idleMode);
        activity.mode = activity.idleMode;
        activity.brushSizeText.setText("Brush size");
        activity.recyclerContainer.setVisibility(View.VISIBLE);
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.clearThresholdPixels();
    }
}
