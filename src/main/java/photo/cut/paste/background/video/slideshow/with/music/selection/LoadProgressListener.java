package photo.cut.paste.background.video.slideshow.with.music.selection;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Progress of reading a sound file. The dialog is updated at most every 100 ms. Reading goes on
 * for as long as the activity's keepLoading flag is set.
 */
public class LoadProgressListener {
    public final MusicSelectionActivity activity;
    public long lastUpdateTime;

    public LoadProgressListener(MusicSelectionActivity activity) {
        this.activity = activity;
        this.lastUpdateTime = activity.loadStartTime;
    }

    public boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime > 100) {
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete));
            lastUpdateTime = now;
        }
        return activity.keepLoading;
    }
}
