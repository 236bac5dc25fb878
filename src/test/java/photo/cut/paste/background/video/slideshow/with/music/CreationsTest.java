/*
 * Checks the saved-videos screen under Robolectric. The export folder is emptied first, so the
 * screen must show its empty text and no rows. The test then writes two short videos and one text
 * file and reloads the screen. Only the two videos should be listed, newest first. Tapping the top
 * row must start the player screen with that file's path, and the player must load that path into
 * its video view.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import photo.cut.paste.background.video.slideshow.with.music.activity.PlayVideoActivity;
import photo.cut.paste.background.video.slideshow.with.music.activity.VideoCreationActivity;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    @Test
    public void creationsListNewestFirstAndTapPlays() throws Exception {
        // Emptying the export folder first makes the empty-state assertions below hold whatever
        // earlier tests left behind.
        AudioFileUtils.deleteFile(AudioFileUtils.videoDir);
        ActivityController<VideoCreationActivity> controller = Robolectric.buildActivity(VideoCreationActivity.class).setup();
        VideoCreationActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(0, activity.videoList.getAdapter().getItemCount());

        // Two exports and a file that is not a video; back on the screen, the list is reloaded.
        File older = TestMedia.video(new File(AudioFileUtils.videoDir, "VideoFrame_260101100000.mp4"), 1);
        File newer = TestMedia.video(new File(AudioFileUtils.videoDir, "VideoFrame_250101100000.mp4"), 1);
        // Backdating the first file by 60000 ms gives the two exports distinct modification times,
        // so the newest-first order is fixed.
        older.setLastModified(System.currentTimeMillis() - 60000);
        Files.write(new File(AudioFileUtils.videoDir, "notes.txt").toPath(), "x".getBytes());
        // Pausing and resuming is what makes the screen reload its list; idling the main looper
        // runs the posted work before anything is asserted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TestMedia.screen(activity, "creations");

        assertEquals(View.GONE, activity.emptyText.getVisibility());
        // A count of 2 after three files were written shows that the .txt file is left out of the
        // list.
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        View first = activity.videoList.getChildAt(0);
        assertEquals(newer.getName(), ((TextView) first.findViewById(R.id.video_name)).getText().toString());
        assertEquals(older.getName(), ((TextView) activity.videoList.getChildAt(1).findViewById(R.id.video_name)).getText().toString());

        first.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // "android.intent.extra.TEXT" is the value of Intent.EXTRA_TEXT, the extra that carries
        // the chosen file's path.
        assertEquals(newer.getAbsolutePath(), play.getStringExtra("android.intent.extra.TEXT"));
        // The player is built from the captured intent itself, so it receives exactly the extras
        // the list row sent.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(newer.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
    }
}
