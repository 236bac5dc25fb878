/*
 * Cuts a range of frames from MusicSelectionActivity's loaded soundFile into a new file on a
 * worker thread, then reports back on the UI thread through the activity's handler. On success the
 * progress dialog is dismissed and the file is registered with its title and duration. On failure
 * the dialog is dismissed and an error dialog is shown.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import java.io.File;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Writes frames [startFrame, endFrame) of the loaded sound file to outputPath off the UI
 * thread, then registers the new file, which returns it to the caller.
 */
public class AudioCutter extends Thread {
    public final MusicSelectionActivity activity;
    public final String outputPath;
    public final int startFrame;
    public final int endFrame;
    public final int duration;
    public final CharSequence title;

    public AudioCutter(MusicSelectionActivity activity, String outputPath, int startFrame, int endFrame, int duration, CharSequence title) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
        this.title = title;
    }

    @Override
    public void run() {
        final File outputFile = new File(outputPath);
        try {
            // writeFile takes a start and a count, so the count is endFrame - startFrame; for
            // example, frames 100 to 400 write 300 frames.
            activity.soundFile.writeFile(outputFile, startFrame, endFrame - startFrame);
        } catch (final Exception e) {
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.progressDialog.dismiss();
                    activity.showErrorDialog(e, R.string.music_write_error);
                }
            });
            // Returning here keeps the success post below from running after a failure.
            return;
        }
        activity.handler.post(new Runnable() {
            public void run() {
                activity.progressDialog.dismiss();
                MusicSelectionActivity.registerAudioFile(activity, title, outputPath, outputFile, duration);
            }
        });
    }
}
