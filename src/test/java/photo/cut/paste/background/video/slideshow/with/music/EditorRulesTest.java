/*
 * Robolectric tests of the video editor's rules: cropping a bitmap to its opaque pixels, mapping
 * each adjustment slider's level to a GPUImage filter value, using a cached template instead of
 * downloading, hit testing a moved and turned sticker, exporting without handles, and refusing to
 * change video offline. The editor is opened through EditorJobsTest's open helper and driven with
 * its tap and drag helpers, so both test classes share one setup. The editor keeps static fields
 * such as gpuImageView and exportBitmap, so each test starts from EditorJobsTest.reset, and the
 * export test clears exportBitmap before reading it.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.cut.paste.background.video.slideshow.with.music.EditorJobsTest.filter;
import static photo.cut.paste.background.video.slideshow.with.music.EditorJobsTest.open;
import static photo.cut.paste.background.video.slideshow.with.music.EditorJobsTest.stickers;
import static photo.cut.paste.background.video.slideshow.with.music.EditorJobsTest.url;
import static photo.cut.paste.background.video.slideshow.with.music.EditorJobsTest.videoPath;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.common.PassThroughFilter;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.sticker.StickerView;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class EditorRulesTest {
    /**
     * Tag of the download progress fragment; the tests check that it is absent both when the
     * download fails and when the cache is used.
     */
    private static final String DIALOG = "video_download_process_from_video_picker";

    @Before
    public void prepare() {
        // Runs the same reset as EditorJobsTest before each test, so both classes start from one
        // state.
        EditorJobsTest.reset();
    }

    /** An editor whose template video is already cached, with its cut-out sticker selected. */
    private static Activity_Create_Video openSelected() throws Exception {
        // A file of this name in tempDir counts as the cached template, so the unreachable address
        // on the next line is never fetched; the cache test checks the same rule with a stopped
        // server.
        Files.write(new File(AudioFileUtils.tempDir, "Love_1.mp4").toPath(), new byte[]{1, 2, 3});
        Activity_Create_Video a = open("http://127.0.0.1:9/none.mp4", "Love_1.mp4");
        // Tapping the centre of the first sticker's content rect selects it, which the slider and
        // hit-test tests rely on.
        RectF r = stickers(a).get(0).getContentRect();
        EditorJobsTest.tap(a, r.centerX(), r.centerY());
        return a;
    }

    @Test
    public void trimTransparentCropsToOpaqueBounds() {
        // The activity is only constructed, not created, since trimTransparent is a static method
        // that takes it as an argument.
        Activity_Create_Video a = Robolectric.buildActivity(Activity_Create_Video.class).get();
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // With no opaque pixel at all, the same bitmap instance comes back.
        assertSame(b, Activity_Create_Video.trimTransparent(a, b));
        b.setPixel(4, 4, Color.RED);
        // A single opaque pixel gives a 1 by 1 crop.
        assertEquals(1, Activity_Create_Video.trimTransparent(a, b).getWidth());
        b.setPixel(2, 3, Color.BLUE);
        b.setPixel(8, 7, Color.GREEN);
        Bitmap t = Activity_Create_Video.trimTransparent(a, b);
        // From the smallest to the largest opaque x and y, both included.
        assertEquals(7, t.getWidth());
        assertEquals(5, t.getHeight());
        // Pixels shift by the crop origin (2, 3): green at (8, 7) lands at (6, 4), blue at (2, 3)
        // at (0, 0) and red at (4, 4) at (2, 1).
        assertEquals(Color.GREEN, t.getPixel(6, 4));
        assertEquals(Color.BLUE, t.getPixel(0, 0));
        assertEquals(Color.RED, t.getPixel(2, 1));
    }

    @Test
    public void sliderLevelsGiveFilterValuesPerMode() throws Exception {
        Activity_Create_Video a = openSelected();
        // With no adjustment applied, the view holds a PassThroughFilter.
        assertTrue(Activity_Create_Video.gpuImageView.getGPUImage().filter instanceof PassThroughFilter);
        a.exposureButton.performClick();
        // Exposure is centred on level 6: level 8 reads as 2 and gives gamma 0.8, level 4 gives
        // 1.2, and level 6 brings back the pass-through filter.
        a.sliderSeekBar1.setProgress(8);
        assertEquals("2", a.sliderValueText1.getText().toString());
        assertEquals(0.8f, filter(GPUImageGammaFilter.class).gamma, 1e-4f);
        a.sliderSeekBar1.setProgress(4);
        assertEquals(1.2f, filter(GPUImageGammaFilter.class).gamma, 1e-4f);
        a.sliderSeekBar1.setProgress(6);
        assertTrue(Activity_Create_Video.gpuImageView.getGPUImage().filter instanceof PassThroughFilter);

        a.contrastButton1.performClick();
        // Contrast shows its level directly, unlike exposure: level 3 reads as 3.
        a.sliderSeekBar1.setProgress(3);
        assertEquals("3", a.sliderValueText1.getText().toString());
        a.sharpenButton.performClick();
        // Each mode keeps its own level and loads it into the one shared seek bar when selected;
        // sharpen has not been set yet, so it shows 0.
        assertEquals(0, a.sliderSeekBar1.getProgress());
        a.sliderSeekBar1.setProgress(5);
        a.highlightButton.performClick();
        // At level 5, highlight gives highlights 0.6 while shadows stay 0; setting shadow to 5
        // then adds shadows 0.4 to the same filter type without changing highlights.
        a.sliderSeekBar1.setProgress(5);
        GPUImageHighlightShadowFilter hs = filter(GPUImageHighlightShadowFilter.class);
        assertEquals(0.6f, hs.highlights, 1e-4f);
        assertEquals(0f, hs.shadows, 1e-4f);
        a.shadowButton.performClick();
        a.sliderSeekBar1.setProgress(5);
        hs = filter(GPUImageHighlightShadowFilter.class);
        assertEquals(0.6f, hs.highlights, 1e-4f);
        assertEquals(0.4f, hs.shadows, 1e-4f);
        a.temperatureButton1.performClick();
        // Temperature is also centred on 6: level 9 reads as 3 and gives 6200.
        a.sliderSeekBar1.setProgress(9);
        assertEquals("3", a.sliderValueText1.getText().toString());
        assertEquals(6200f, filter(GPUImageWhiteBalanceFilter.class).temperature, 1e-3f);
        // Levels set in earlier modes stay applied after switching away: contrast 3 still gives
        // 1.3 and sharpen 5 gives 0.5, so all adjustments act together.
        GPUImageContrastFilter contrast = filter(GPUImageContrastFilter.class);
        assertEquals(1.3f, contrast.contrast, 1e-4f);
        GPUImageSharpenFilter sharpen = filter(GPUImageSharpenFilter.class);
        assertEquals(0.5f, sharpen.sharpness, 1e-4f);

        a.contrastButton1.performClick();
        // Returning to contrast restores its stored level 3 on the bar.
        assertEquals(3, a.sliderSeekBar1.getProgress());
        a.sliderSeekBar1.setProgress(0);
        // Level 0 is neutral for sharpen, highlight and shadow, as it is for contrast.
        for (android.widget.Button mode : new android.widget.Button[]{a.sharpenButton, a.highlightButton, a.shadowButton}) {
            mode.performClick();
            a.sliderSeekBar1.setProgress(0);
        }
        a.temperatureButton1.performClick();
        a.sliderSeekBar1.setProgress(6);
        // Once every mode is back at its neutral level, with exposure already left at 6, the
        // editor falls back to the pass-through filter.
        assertTrue(Activity_Create_Video.gpuImageView.getGPUImage().filter instanceof PassThroughFilter);
    }

    @Test
    public void cachedVideoUsedAndFailedDownloadCachesNothing() throws Exception {
        File any = new File(RuntimeEnvironment.getApplication().getCacheDir(), "any.bin");
        Files.write(any.toPath(), new byte[]{1});
        // Only /v/ok.mp4 is served, and the editor is sent to another path on the same server so
        // that its download fails.
        HttpServer server = TestMedia.serve("/v/ok.mp4", any);
        String missing = url(server, "/v/missing.mp4");
        File cached = new File(AudioFileUtils.tempDir, "Love_3.mp4");
        Activity_Create_Video a = open(missing, "Love_3.mp4");
        // The failure shows up as a "Fail" toast, which is awaited because it arrives
        // asynchronously.
        TestMedia.await(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(videoPath(a));
        assertFalse(cached.exists());
        // Neither the target file nor its .part download file is left behind, and no video path is
        // set.
        assertFalse(new File(cached.getPath() + ".part").exists());
        assertNull(a.getSupportFragmentManager().findFragmentByTag(DIALOG));

        // The server is stopped and the file is written under the template's name, so the second
        // open can only succeed from the cache; it does so without showing the download dialog.
        server.stop(0);
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        Activity_Create_Video b = open(missing, "Love_3.mp4");
        assertEquals(cached.getAbsolutePath(), videoPath(b));
        assertNull(b.getSupportFragmentManager().findFragmentByTag(DIALOG));
    }

    @Test
    public void stickerHitTestsFollowMoveAndTurnAndExportHasNoHandles() throws Exception {
        Activity_Create_Video a = openSelected();
        StickerView s = stickers(a).get(0);
        // w and h are the sticker bitmap's size; the handle positions below are computed from them
        // around the sticker's centre.
        float w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
        RectF r = new RectF(s.getContentRect());
        // Dragging from the body moves the sticker by (20, 10), so its new centre is (cx, cy).
        EditorJobsTest.drag(a, r.centerX(), r.centerY(), r.centerX() + 20, r.centerY() + 10);
        float cx = r.centerX() + 20, cy = r.centerY() + 10;
        // Before the turn, the body reaches w/2 to the right and the rotate handle sits on the
        // bottom-right corner (w/2, h/2).
        assertTrue(s.hitTestBody(cx + w / 2 - 5, cy));
        assertTrue(s.hitTestRotate(cx + w / 2, cy + h / 2));
        // The drag starts 3 px past the rotate corner and ends at that point turned 90 degrees
        // clockwise about the centre: (w/2 + 3, h/2 + 3) becomes (-(h/2 + 3), w/2 + 3), at the
        // same distance, giving a quarter turn.
        EditorJobsTest.drag(a, cx + w / 2 + 3, cy + h / 2 + 3, cx - h / 2 - 3, cy + w / 2 + 3);

        // After the turn, the body spans w/2 up and down but not w/2 sideways, and each corner (x,
        // y) moves to (-y, x): rotate goes to (-h/2, w/2), the top-left delete handle to (h/2,
        // -w/2) and the top-right text handle to (h/2, w/2).
        assertTrue(s.hitTestBody(cx, cy + w / 2 - 5));
        assertFalse(s.hitTestBody(cx + w / 2 - 5, cy));
        assertTrue(s.hitTestRotate(cx - h / 2, cy + w / 2));
        assertFalse(s.hitTestRotate(cx + w / 2, cy + h / 2));
        assertTrue(s.hitTestDelete(cx + h / 2, cy - w / 2));
        assertTrue(s.hitTestText(cx + h / 2, cy + w / 2));
        assertFalse(s.hitTestDelete(cx, cy));

        Bitmap shown = Bitmap.createBitmap(a.stickerContainer.getWidth(), a.stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
        a.stickerContainer.draw(new Canvas(shown));
        // On screen the selected sticker's handles are drawn: 8 px above the delete handle's
        // centre is its red.
        assertEquals(0xFFE53935, shown.getPixel((int) (cx + h / 2), (int) (cy - w / 2 - 8)));

        // Cleared so that the check reads the bitmap produced by this export click.
        Activity_Create_Video.exportBitmap = null;
        a.exportButton.performClick();
        Bitmap out = Activity_Create_Video.exportBitmap;
        // The export is 640 wide, and every visible pixel must be the sticker's yellow, so any red
        // handle pixel would fail the loop.
        assertEquals(640, out.getWidth());
        int yellow = 0;
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                int c = out.getPixel(x, y);
                if (Color.alpha(c) > 0) {
                    assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 80);
                    yellow++;
                }
            }
        }
        // More than 1000 yellow pixels shows that the sticker itself was drawn.
        assertTrue(yellow > 1000);
    }

    @Test
    public void changeVideoOfflineOnlyWarns() throws Exception {
        Activity_Create_Video a = openSelected();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the video button only shows the warning: no picker is started for
        // a result and the template-pick flag stays false.
        a.videoButton.performClick();
        assertEquals(a.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(GlobalAppData.pickTemplateForResult);
    }
}
