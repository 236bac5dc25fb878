/*
 * Covers the video editor screen. The template clip is downloaded once and cached, and the cut-out
 * becomes a sticker that touches select, move, turn and delete. GPUImage sliders set filter
 * values, photos are added as stickers, and the clip is swapped through the template screen.
 * Picked music plays with the video's own sound muted. Static helpers build the editor from intent
 * extras, send touches in sticker-container coordinates through the activity, and read state back
 * through Robolectric shadows. reset clears the static state the screens share before each test.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.data.audio.model.MusicItem;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.PhotoSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.sticker.StickerView;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

/**
 * Fixing the screen at 360x780 dp keeps the layout, and so the sticker positions the touches aim
 * at, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class EditorJobsTest {

    @Before
    public void prepare() {
        reset();
    }

    /** Empty video cache, no pick flag, and a 200x100 yellow cut-out handed on by the template screen. */
    static void reset() {
        TestMedia.grantStorage();
        // The video cache is deleted and recreated, so a clip counts as cached only when the test
        // itself put it there.
        AudioFileUtils.deleteFile(AudioFileUtils.tempDir);
        AudioFileUtils.tempDir.mkdirs();
        GlobalAppData.pickTemplateForResult = Boolean.FALSE;
        Activity_Create_Video.baseBitmap = null;
        StickerView.listener = null;
        // The 200x100 cut-out gives a sticker twice as wide as it is tall, which the first test
        // asserts.
        Bitmap cut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.YELLOW);
        MainActivity.foregroundBitmap = cut;
    }

    static Activity_Create_Video open(String url, String fileName) {
        return editor(url, fileName).get();
    }

    /**
     * The extras describe the selected photo, the clip URL, its 640x360 size and its cache file
     * name. Idling after setup runs the work the editor posts while starting.
     */
    static ActivityController<Activity_Create_Video> editor(String url, String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Create_Video.class)
                .putExtra("Selected_Path", "/photo.png").putExtra("video_medium", url)
                .putExtra("video_width_medium", 640).putExtra("video_height_medium", 360)
                .putExtra("video_size_medium", 1000).putExtra("File_Name", fileName);
        ActivityController<Activity_Create_Video> screen = Robolectric.buildActivity(Activity_Create_Video.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /**
     * Builds a loopback URL on whatever port the test server was bound to.
     */
    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns the path the VideoView was given, which tests poll to learn when the download has
     * finished.
     */
    static String videoPath(Activity_Create_Video a) {
        return shadowOf(a.videoView).getVideoPath();
    }

    /**
     * Collects stickers in child order, skipping any other views in the container.
     */
    static List<StickerView> stickers(Activity_Create_Video a) {
        List<StickerView> list = new ArrayList<>();
        for (int i = 0; i < a.stickerContainer.getChildCount(); i++) {
            View v = a.stickerContainer.getChildAt(i);
            if (v instanceof StickerView) {
                list.add((StickerView) v);
            }
        }
        return list;
    }

    /** A touch at x, y of the sticker container, sent through the activity as the window sends it. */
    static void touch(Activity_Create_Video a, int action, float x, float y) {
        int[] at = new int[2];
        a.stickerContainer.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
        a.dispatchTouchEvent(e);
        // The event is recycled after dispatch, and the looper is idled after each touch, so every
        // step's posted work is done before the next one.
        e.recycle();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A single MOVE jumps straight to the end point; the UP follows at that same point.
     */
    static void drag(Activity_Create_Video a, float x0, float y0, float x1, float y1) {
        touch(a, MotionEvent.ACTION_DOWN, x0, y0);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a, MotionEvent.ACTION_UP, x1, y1);
    }

    static void tap(Activity_Create_Video a, float x, float y) {
        drag(a, x, y, x, y);
    }

    /**
     * The editor's current filter is cast to a GPUImageFilterGroup. The first member of the
     * requested type is returned, or the test fails with the type's name.
     */
    static <T extends GPUImageFilter> T filter(Class<T> type) {
        GPUImageFilter f = Activity_Create_Video.gpuImageView.getGPUImage().filter;
        for (GPUImageFilter g : ((GPUImageFilterGroup) f).filters) {
            if (type.isInstance(g)) {
                return type.cast(g);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pops the next started-for-result intent and checks both its target screen and request code
     * before returning it.
     */
    static ShadowActivity.IntentForResult next(Activity a, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /**
     * The clip is served over HTTP. The editor must save a byte-identical copy as
     * tempDir/Love_1.mp4 and play it. Once the server is stopped, a second editor still plays the
     * cached path, so an existing cache file is used instead of downloading again.
     */
    @Test
    public void videoCachedCutOutStickerMovedTurnedFilteredDeleted() throws Exception {
        File clip = TestMedia.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 1);
        HttpServer server = TestMedia.serve("/v/clip.mp4", clip);
        File cached = new File(AudioFileUtils.tempDir, "Love_1.mp4");
        Activity_Create_Video a = open(url(server, "/v/clip.mp4"), "Love_1.mp4");
        TestMedia.await(() -> cached.getAbsolutePath().equals(videoPath(a)));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(cached.toPath()));
        server.stop(0);
        assertEquals(cached.getAbsolutePath(), videoPath(open(url(server, "/v/clip.mp4"), "Love_1.mp4")));

        List<StickerView> stickers = stickers(a);
        assertEquals(1, stickers.size());
        StickerView s = stickers.get(0);
        int w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
        assertEquals(2 * h, w);
        assertEquals(Color.YELLOW, s.bitmap.getPixel(w / 2, h / 2));
        // The effect panel stays hidden until the sticker is selected by the tap below.
        assertEquals(View.INVISIBLE, a.photoEffectLayout.getVisibility());

        RectF r = new RectF(s.getContentRect());
        tap(a, r.centerX(), r.centerY());
        assertTrue(s.isFocusable());
        assertEquals(View.VISIBLE, a.photoEffectLayout.getVisibility());

        // Dragging from the centre moves the content rect by exactly the 30,20 drag.
        drag(a, r.centerX(), r.centerY(), r.centerX() + 30, r.centerY() + 20);
        r.offset(30, 20);
        assertEquals(r, s.getContentRect());

        float cx = r.centerX(), cy = r.centerY();
        // The drag starts just past the bottom-right corner, 3 pixels out. The corner sits (w/2+3,
        // h/2+3) from the centre. Turned 90 degrees about the centre, that point becomes
        // (-(h/2+3), w/2+3), at the same distance. So the sticker rotates without scaling: width
        // and height swap, and the centre x stays put.
        drag(a, r.right + 3, r.bottom + 3, cx - (h / 2f + 3), cy + (w / 2f + 3));
        RectF turned = s.getContentRect();
        assertEquals(h, turned.width(), 0.5f);
        assertEquals(w, turned.height(), 0.5f);
        assertEquals(cx, turned.centerX(), 0.5f);

        a.contrastButton1.performClick();
        assertEquals("Contrast", a.effectNameText.getText().toString());
        // Slider progress 9 sets the contrast to 1.9. Switching to temperature puts the slider
        // back at 6, and progress 3 is labelled "-3", so 6 is the slider's zero. Progress 3 gives
        // a white-balance temperature of 4400.
        a.sliderSeekBar1.setProgress(9);
        a.temperatureButton1.performClick();
        assertEquals(6, a.sliderSeekBar1.getProgress());
        a.sliderSeekBar1.setProgress(3);
        assertEquals("-3", a.sliderValueText1.getText().toString());
        GPUImageContrastFilter contrast = filter(GPUImageContrastFilter.class);
        assertEquals(1.9f, contrast.contrast, 1e-4f);
        assertEquals(4400f, filter(GPUImageWhiteBalanceFilter.class).temperature, 1e-3f);

        float[] p = s.dstPoints;
        // Tapping the corner at the first destination point removes the sticker.
        tap(a, p[0], p[1]);
        assertTrue(stickers(a).isEmpty());
    }

    @Test
    public void addPhotoStickerAndChangeVideo() throws Exception {
        // A clip is already cached under the file name, so the editor has a video even though
        // nothing listens on port 9.
        TestMedia.video(new File(AudioFileUtils.tempDir, "Love_1.mp4"), 1);
        Activity_Create_Video a = open("http://127.0.0.1:9/none.mp4", "Love_1.mp4");

        // The image button asks PhotoSelectionActivity for a photo with request code 2040. Its
        // "imgUrl" result must dismiss the progress dialog and add a second sticker. That sticker
        // is tagged with the file path, keeps the 300x200 photo's 3:2 ratio within 0.05, and has
        // blue corner pixels.
        a.imageButton.performClick();
        ShadowActivity.IntentForResult pick = next(a, PhotoSelectionActivity.class, 2040);
        File photo = TestMedia.photo("photo.png", 300, 200);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getAbsolutePath()));
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<StickerView> stickers = stickers(a);
        assertEquals(2, stickers.size());
        Bitmap added = stickers.get(1).bitmap;
        assertEquals(photo.getAbsolutePath(), stickers.get(1).getTag());
        assertEquals(Color.BLUE, added.getPixel(0, 0));
        assertEquals(Color.BLUE, added.getPixel(added.getWidth() - 1, added.getHeight() - 1));
        assertEquals(1.5f, added.getWidth() / (float) added.getHeight(), 0.05f);

        // A file that is no picture closes the progress and asks for another.
        File text = new File(AudioFileUtils.tempDir, "notes.png");
        Files.write(text.toPath(), "not a picture".getBytes());
        a.imageButton.performClick();
        shadowOf(a).receiveResult(next(a, PhotoSelectionActivity.class, 2040).intent, Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", text.getAbsolutePath()));
        // An unreadable file dismisses the progress dialog, shows the please-select-picture toast
        // and adds no sticker.
        assertFalse(a.progressDialog.isShowing());
        assertEquals(a.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertEquals(2, stickers(a).size());
        // So does the analyzer's failure.
        a.progressDialog.show();
        Activity_Create_Video.showFailToast(a);
        assertFalse(a.progressDialog.isShowing());

        File clip = TestMedia.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.mp4"), 1);
        HttpServer server = TestMedia.serve("/v/b.mp4", clip);
        // The video button sets pickTemplateForResult and opens MainActivity with request code
        // 1000. The returned extras name a new clip, which must be downloaded under its new file
        // name. Afterwards the flag is cleared and the editor has taken the new 720 width.
        a.videoButton.performClick();
        assertTrue(GlobalAppData.pickTemplateForResult);
        ShadowActivity.IntentForResult change = next(a, MainActivity.class, 1000);
        shadowOf(a).receiveResult(change.intent, Activity.RESULT_OK, new Intent()
                .putExtra("video_medium", url(server, "/v/b.mp4")).putExtra("video_width_medium", 720)
                .putExtra("video_height_medium", 1280).putExtra("File_Name", "Birthday_2.mp4"));
        File cached = new File(AudioFileUtils.tempDir, "Birthday_2.mp4");
        TestMedia.await(() -> cached.getAbsolutePath().equals(videoPath(a)));
        server.stop(0);
        assertTrue(cached.length() > 0);
        assertFalse(GlobalAppData.pickTemplateForResult);
        assertEquals(720, a.videoWidth);
    }

    @Test
    public void pickedMusicPlaysWithPreview() throws Exception {
        TestMedia.video(new File(AudioFileUtils.tempDir, "Love_1.mp4"), 1);
        ActivityController<Activity_Create_Video> screen = editor("http://127.0.0.1:9/none.mp4", "Love_1.mp4");
        Activity_Create_Video a = screen.get();
        File mp3 = TestMedia.mp3(AudioFileUtils.tempDir, "song.mp3", 2);
        // Registering media info with a 2000 ms duration lets the shadow player prepare this data
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The video view's own player, handed over when the clip is prepared.
        MediaPlayer videoSound = new MediaPlayer();
        videoSound.setDataSource(mp3.getAbsolutePath());
        videoSound.prepare();
        videoSound.setVolume(1f, 1f);
        // Calling the prepared listener hands this player to the editor; its left volume is
        // checked after playback starts.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(videoSound);

        MusicItem music = new MusicItem();
        music.path = mp3.getAbsolutePath();
        GlobalAppData.instance.selectedMusic = music;
        MediaPlayer first = null;
        // Music is picked twice, keeping the player created by the first pick, to check that
        // picking again releases it.
        for (int pick = 0; pick < 2; pick++) {
            a.songButton.performClick();
            shadowOf(a).receiveResult(next(a, MusicSelectionActivity.class, 101).intent, Activity.RESULT_OK, new Intent());
            shadowOf(getMainLooper()).idle();
            first = first == null ? a.musicPlayer : first;
        }
        // Picked again: the first player is let go.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Play must start both the video and the music. The music player must use the chosen mp3,
        // and the video's own player volume must be turned down to 0.
        a.playButton.performClick();
        assertTrue(a.videoView.isPlaying());
        assertTrue(a.musicPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(mp3.getAbsolutePath()), shadowOf(a.musicPlayer).getDataSource());
        assertEquals(0f, shadowOf(videoSound).getLeftVolume(), 0f);
        // Taking the screen through pause, stop and destroy must release the music player, leaving
        // its shadow in the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.musicPlayer).getState());
    }
}
