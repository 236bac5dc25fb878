/*
 * Decodes the activity's sourceFile into an AudioSoundFile on a worker thread, passing
 * progressListener so that progress and cancellation reach the reader. When decoding finishes and
 * was not cancelled, the UI thread installs the sound file in the waveform view and resets the
 * selection to the full track. Any exception is posted to the UI thread, where the load error is
 * handled and an error dialog is shown.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.soundfile.AudioSoundFile;

/**
 * Reads the source file's frames off the UI thread, then shows its waveform with the whole
 * track selected. A cancelled load shows nothing.
 */
public class WaveformLoader extends Thread {
    public final MusicSelectionActivity activity;
    public final LoadProgressListener progressListener;

    public WaveformLoader(MusicSelectionActivity activity, LoadProgressListener progressListener) {
        this.activity = activity;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        try {
            final AudioSoundFile soundFile = AudioSoundFile.create(activity.sourceFile, progressListener);
            // A cancelled load returns without posting anything, so the activity keeps its
            // previous soundFile.
            if (!activity.keepLoading) {
                return;
            }
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.soundFile = soundFile;
                    activity.waveformView.setSoundFile(soundFile);
                    activity.waveformView.setDensity(activity.density);
                    // setSoundFile and setDensity run before maxPos and the measured width are
                    // read.
                    activity.totalFrames = activity.waveformView.maxPos();
                    activity.viewportWidth = activity.waveformView.getMeasuredWidth();
                    // The selection spans 0 to totalFrames, the whole track, and both scroll
                    // offsets start at 0.
                    activity.startPos = 0;
                    activity.endPos = activity.totalFrames;
                    activity.currentOffset = 0;
                    activity.targetOffset = 0;
                    // -1 makes the next tick write both time fields for the new track.
                    activity.lastStartPos = -1;
                    activity.lastEndPos = -1;
                    // The dialog is dismissed before refreshDisplay redraws the waveform view.
                    activity.progressDialog.dismiss();
                    MusicSelectionActivity.refreshDisplay(activity);
                }
            });
        } catch (final Exception e) {
            activity.handler.post(new Runnable() {
                public void run() {
                    MusicSelectionActivity.handleLoadError(activity,
                            activity.getResources().getText(R.string.title_error),
                            activity.getResources().getText(R.string.music_read_error), e);
                    activity.progressDialog.dismiss();
                    activity.showErrorDialog(e, R.string.music_read_error);
                }
            });
        }
    }
}
