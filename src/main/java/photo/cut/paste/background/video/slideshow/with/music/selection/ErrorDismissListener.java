package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.content.DialogInterface;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * The error dialog's OK closes the screen with the result already set to cancelled.
 */
public class ErrorDismissListener implements DialogInterface.OnClickListener {
    public final MusicSelectionActivity activity;

    public ErrorDismissListener(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
