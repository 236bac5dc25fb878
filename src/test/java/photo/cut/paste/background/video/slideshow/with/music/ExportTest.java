/*
 * Robolectric tests of Activity_Progress, which renders the editor's frame bitmap over a template
 * video, optionally adds a looped music track, and hands the result to PlayVideoActivity. setUp
 * puts a known frame in Activity_Create_Video.exportBitmap, export starts the activity on a
 * generated test video, and played waits for the player intent and checks the output file. Results
 * are inspected with the host's ffmpeg and ffprobe through run, and pixels are compared with a
 * tolerance because encoding shifts colours. Music is chosen through GlobalAppData.instance, which
 * setUp resets to no music.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Progress;
import photo.cut.paste.background.video.slideshow.with.music.activity.PlayVideoActivity;
import photo.cut.paste.background.video.slideshow.with.music.data.audio.model.MusicItem;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {
    private File dir;

    @Before
    public void setUp() throws Exception {
        // dir is the app's external files folder, where the template video and the test audio are
        // written.
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        AudioFileUtils.deleteFile(AudioFileUtils.outputDir);
        // The editor's frame: transparent, with a blue sticker in the top-left corner.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.TRANSPARENT);
        // The blue block covers x 0 to 79 and y 0 to 59, so (20, 20) falls inside it and (250,
        // 200) falls in the transparent part.
        for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) frame.setPixel(x, y, Color.BLUE);
        Activity_Create_Video.exportBitmap = frame;
        // Tests start without music; music() turns it on.
        GlobalAppData.instance.hasMusic = false;
    }

    private Activity_Progress export(float seconds) throws Exception {
        // The template is always this generated clip; seconds is passed separately as
        // toatalSecond, which the music tests vary to size the audio list.
        File video = TestMedia.video(new File(dir, "template.mp4"), 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Progress.class)
                .putExtra("currentVideoPath", video.getAbsolutePath()).putExtra("videoPath", (String) null)
                .putExtra("toatalSecond", seconds);
        // setup() runs the whole lifecycle, and the tests then wait for either the render or the
        // permission request that follows from it.
        return Robolectric.buildActivity(Activity_Progress.class, intent).setup().get();
    }

    private static MusicItem music(String path, long ms) {
        MusicItem item = new MusicItem();
        item.path = path;
        // Duration is in milliseconds; 0 is the unknown-length case tested below.
        item.duration = ms;
        GlobalAppData.instance.hasMusic = true;
        GlobalAppData.instance.selectedMusic = item;
        return item;
    }

    /** Waits for the player to be started and returns the exported file it was given. */
    private static File played(Activity_Progress ap) throws Exception {
        ShadowActivity shadow = shadowOf(ap);
        TestMedia.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        // The player receives the file path in EXTRA_TEXT; it must be a non-empty file in videoDir
        // named VideoFrame_ plus twelve digits.
        File out = new File(next.getStringExtra("android.intent.extra.TEXT"));
        assertEquals(AudioFileUtils.videoDir, out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("VideoFrame_\\d{12}\\.mp4"));
        assertTrue(out.length() > 0);
        assertTrue(ap.isFinishing());
        // The saved frame image must be gone once the render finishes.
        assertFalse("temp files removed", AudioFileUtils.frameFile.exists());
        return out;
    }

    private static byte[] run(String... cmd) throws Exception {
        // Output and errors are merged so that a failing tool's message becomes the assertion
        // message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(new String(out), 0, p.waitFor());
        return out;
    }

    /** The RGB of one pixel of the video's first frame. */
    private static int pixel(File video, int x, int y) throws Exception {
        // Crops a 1 by 1 area at (x, y) from the first frame and writes it as raw rgb24, so the
        // output is exactly three bytes.
        byte[] b = run("ffmpeg", "-v", "error", "-i", video.getAbsolutePath(), "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Masking with 255 turns Java's signed bytes back into 0 to 255 channel values.
        return Color.rgb(b[0] & 255, b[1] & 255, b[2] & 255);
    }

    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // The sum of channel differences must be under 90; for example, blue decoded as (10, 5,
        // 240) differs by 10 + 5 + 15 = 30 and passes.
        assertTrue(Integer.toHexString(actual), d < 90);
    }

    @Test
    public void exportOverlaysFrameAndOpensPlayer() throws Exception {
        TestMedia.grantStorage();
        File out = played(export(2f));
        assertEquals(2.0, TestMedia.duration(out), 0.15);
        // Blue at (20, 20) comes from the frame; at (250, 200) the frame is transparent, so the
        // template video shows through and is expected to be red.
        assertNear(Color.BLUE, pixel(out, 20, 20));
        assertNear(Color.RED, pixel(out, 250, 200));
    }

    @Test
    public void exportWithMusicLoopsAudioAndCutsToLength() throws Exception {
        TestMedia.grantStorage();
        // The apostrophe in the file name tests the quoting in the concat list.
        File mp3 = TestMedia.mp3(dir, "tone's.mp3", 1);
        music(mp3.getAbsolutePath(), 1000);
        Activity_Progress ap = export(2f);
        TestMedia.await(() -> ap.concatCommand != null);
        // 2 s of video, a 1 s track: the list names it 3 times (products 0, 1000, 2000 ms), its quote escaped.
        String entry = "file '" + mp3.getParent() + "/tone'\\''s.mp3'";
        assertEquals(Arrays.asList(entry, entry, entry), Files.readAllLines(ap.audioListFile.toPath()));
        File out = played(ap);
        // The final command takes audio from input 2 and cuts the output to the 2.0 s passed as
        // toatalSecond, with the output path right after.
        assertTrue(ap.command, ap.command.contains("-map 2:a -t 2.0 " + out));
        // ffprobe prints one line per audio stream, so the output has exactly one.
        assertEquals("audio", new String(run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", out.getAbsolutePath())).trim());
        // The joined audio runs about 3 s; -t cuts the result to the video's 2 s.
        assertEquals(2.0, TestMedia.duration(out), 0.15);
        assertNear(Color.BLUE, pixel(out, 20, 20));
    }

    @Test
    public void concatListCoversVideoAndFailureShowsToast() throws Exception {
        TestMedia.grantStorage();
        File missing = new File(dir, "missing.mp3");
        music(missing.getAbsolutePath(), 4000);
        // A list left by an earlier render must not add to this one.
        AudioFileUtils.audioListDir.mkdirs();
        Files.write(new File(AudioFileUtils.audioListDir, "audio.txt").toPath(), "file 'old.mp3'\n".getBytes());
        Activity_Progress ap = export(10f);
        TestMedia.await(() -> ap.concatCommand != null);
        List<String> list = Files.readAllLines(ap.audioListFile.toPath());
        // A 4 s track against 10 s of video is listed 4 times, and the stale old.mp3 line is gone,
        // so the list is rewritten rather than appended to.
        assertEquals(4, list.size());
        for (String line : list) assertEquals("file '" + missing + "'", line);
        // The concat demuxer with -safe 0 accepts the absolute paths in the list.
        assertTrue(ap.concatCommand, ap.concatCommand.startsWith("-f concat -safe 0 -i " + ap.audioListFile));
        TestMedia.await(() -> ShadowToast.getLatestToast() != null);
        // The track does not exist, so the concat step fails: the activity shows this toast and
        // finishes, builds no final command and starts no player.
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(ap.isFinishing());
        assertNull(ap.command);
        assertNull(shadowOf(ap).getNextStartedActivity());
    }

    @Test
    public void trackOfUnknownLengthIsListedOnce() throws Exception {
        // Storage is not granted here, so the render is then run by hand with a zero-length track.
        Activity_Progress ap = export(2f);
        music(new File(dir, "missing.mp3").getAbsolutePath(), 0);
        // A daemon thread with a 20 s join makes an endless loop fail the assertion instead of
        // hanging the test run.
        Thread render = new Thread(ap::renderVideoWithAudio);
        render.setDaemon(true);
        render.start();
        render.join(20000);
        assertFalse("the list never ends", render.isAlive());
        // A track of length 0 is listed once instead of repeated.
        assertEquals(1, Files.readAllLines(ap.audioListFile.toPath()).size());
    }

    @Test
    public void storagePermissionGrantedAfterTheFrameIsSavedStartsTheRender() throws Exception {
        Activity_Progress ap = export(2f);
        // Without a storage grant, the activity asks for write and read storage with request code
        // 1.
        TestMedia.await(() -> shadowOf(ap).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(ap).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The frame is saved before the request, yet neither the command nor the video path is
        // set.
        assertTrue(AudioFileUtils.frameFile.length() > 0);
        assertEquals(AudioFileUtils.frameFile.getAbsolutePath(), ap.savedPhotoPath);
        assertNull(ap.command);
        assertNull(ap.videoPath);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission dialog as a started activity; nothing else has been
        // started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ap).getNextStartedActivity().getAction());
        assertNull(shadowOf(ap).getNextStartedActivity());

        TestMedia.grantStorage();
        // Granting through the result callback, with both codes 0, starts the render, and the 2 s
        // output reaches the player.
        ap.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals(2.0, TestMedia.duration(played(ap)), 0.15);
    }
}
