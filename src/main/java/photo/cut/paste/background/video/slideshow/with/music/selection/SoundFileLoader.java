/*
 * Creates and prepares a MediaPlayer for the activity's sourceFile on a worker thread, using the
 * music audio stream. It then stores the player on the activity and sets playerReady. A failure is
 * posted to the UI thread as an error dialog.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.media.AudioManager;
import android.media.MediaPlayer;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Prepares a player for the source file off the UI thread. The activity gets the player only
 * once it is prepared.
 */
public class SoundFileLoader extends Thread {
    public final MusicSelectionActivity activity;

    public SoundFileLoader(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.sourceFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() blocks until the file is ready to play, which is why this runs off the UI
            // thread.
            player.prepare();
            activity.mediaPlayer = player;
            // playerReady is set only after mediaPlayer is assigned, so the flag never points to a
            // missing player.
            activity.playerReady = true;
        } catch (final Exception e) {
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.showErrorDialog(e, R.string.play_error);
                }
            });
        }
    }
}
