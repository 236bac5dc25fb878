/*
 * Slider listener that passes the progress to setBrushSize unless the activity is in defaultMode.
 */
package app.lanmero.listeners;

import android.widget.SeekBar;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public SizeSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (activity.mode == activity.defaultMode) {
            int difference = activity.defaultThreshold - activity.defaultUndoSize;
            int ratio = difference / activity.defaultThreshold;


        } else {
            // The fromUser flag is not checked, so a programmatic setProgress on the slider also
            // resizes the brush, the same as a drag does.
            activity.setBrushSize(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
