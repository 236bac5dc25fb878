/*
 * Routes slider moves in the video editor to one of six effect levels on Activity_Create_Video,
 * chosen by its editMode from 1 (exposure) to 6 (temperature). It then refreshes the shown value
 * and reapplies the filters.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import android.widget.SeekBar;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_Create_Video activity;

    public SeekBarListener(Activity_Create_Video activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The slider value goes into the level of the effect being edited.
        if (activity.editMode == 1) {
            activity.exposureLevel = progress;
        } else if (activity.editMode == 2) {
            activity.contrastLevel = progress;
        } else if (activity.editMode == 3) {
            activity.sharpenLevel = progress;
        } else if (activity.editMode == 4) {
            activity.highlightLevel = progress;
        } else if (activity.editMode == 5) {
            activity.shadowLevel = progress;
        } else if (activity.editMode == 6) {
            activity.temperatureLevel = progress;
        }
        // These two calls run in every edit mode, even a value outside 1..6 where no level
        // changes. They also run on changes made in code, because fromUser is not checked.
        activity.updateSliderValue(progress);
        activity.applyFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
