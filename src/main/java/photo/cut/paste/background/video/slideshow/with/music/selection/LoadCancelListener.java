/*
 * Clears the activity's keepLoading flag when the loading dialog is cancelled. The progress
 * callback hands that flag back to the reader, and WaveformLoader drops its result when the flag
 * is false.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.content.DialogInterface;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Cancelling the loading dialog stops reading the sound file.
 */
public class LoadCancelListener implements DialogInterface.OnCancelListener {
    public final MusicSelectionActivity activity;

    public LoadCancelListener(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.keepLoading = false;
    }
}
