/*
 * Passes a click on the save control to MusicSelectionActivity.saveSelection with the activity
 * held since construction, keeping no state of its own.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

public class SaveMusicClickListener implements View.OnClickListener {
    public final MusicSelectionActivity activity;

    public SaveMusicClickListener(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MusicSelectionActivity.saveSelection(activity);
    }
}
