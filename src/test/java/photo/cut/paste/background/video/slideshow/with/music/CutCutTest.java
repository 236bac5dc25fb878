/*
 * Exercises the cut-out editor through touches and button clicks: erasing, restoring with a
 * translucent preview, undo and redo counts, brush size and offset, the zoom tool, background
 * swatches, back-cancel, an unreadable photo, and saving. Saving hands the result on through the
 * static Activity_Create_Video.baseBitmap. The helpers convert bitmap coordinates into view
 * touches from the image view's current zoom and translation plus the brush's vertical offset. The
 * assertions can then read pixel alpha at the exact bitmap points a stroke crossed, where 0 means
 * erased and 255 means opaque. setUp grants storage and writes the test photo. tearDown clears the
 * static bitmaps shared between screens and the cached clip.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmero.listeners.ColorPickerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;
import photo.cut.paste.background.video.slideshow.with.music.sticker.StickerView;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutCutTest {
    private File photo; // 200x100, white, blue rectangle x 50..149, y 25..74

    @Before
    public void setUp() throws Exception {
        TestMedia.grantStorage();
        photo = TestMedia.photo("cut.png", 200, 100);
    }

    @After
    public void tearDown() {
        // The chained assignment clears both static bitmaps that carry images between screens, so
        // one test's image cannot reach the next.
        MainActivity.foregroundBitmap = Activity_Create_Video.baseBitmap = null;
        new File(AudioFileUtils.tempDir, "cut.mp4").delete();
    }

    /**
     * Calling visible() attaches the window, so layout has happened and touch coordinates mean
     * something. The wait also ends when the activity is finishing, which lets the
     * unreadable-photo case return instead of waiting for a bitmap that never loads.
     */
    private static CutCutActivity open(Intent intent) throws Exception {
        CutCutActivity a = Robolectric.buildActivity(CutCutActivity.class, intent).setup().visible().get();
        TestMedia.await(() -> a.editBitmap != null || a.isFinishing());
        return a;
    }

    private CutCutActivity open() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CutCutActivity.class)
                .putExtra("path", photo.getAbsolutePath()));
    }

    /** One finger through the bitmap points (x0,y0),(x1,y1)..., mapped to the view as the user sees the image. */
    private static void stroke(CutCutActivity a, float... xy) {
        // The brush offset is added to each touch's y, so the point the editor paints, which sits
        // offsetY view pixels above the finger, lands on the listed bitmap point.
        finger(a, a.offsetY, xy);
    }

    /**
     * Each bitmap point is mapped to the view as x*zoom + translation. The loop takes one step per
     * point plus one extra step. Step 0 is DOWN, the extra step is UP, and every step between is
     * MOVE. Index k is clamped so UP repeats the last point. For example, four values (two points)
     * give DOWN at point 0, MOVE at point 1 and UP at point 1. The step index also serves as the
     * event time.
     */
    private static void finger(CutCutActivity a, float lift, float... xy) {
        float z = a.imageView.getCurrentZoom();
        PointF t = a.imageView.getTransForm();
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int k = Math.min(i, xy.length - 2);
            a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, i, action,
                    xy[k] * z + t.x, xy[k + 1] * z + t.y + lift, 0));
        }
    }

    private static int alpha(CutCutActivity a, int x, int y) {
        return Color.alpha(a.editBitmap.getPixel(x, y));
    }

    /**
     * performClick returns false when no click listener is set, so the assertion also proves the
     * button is wired; idling then runs whatever the click posted.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans from the last child backwards, so the most recently added StickerView wins; returns
     * null if the container holds none.
     */
    private static StickerView sticker(Activity_Create_Video editor) {
        for (int i = editor.stickerContainer.getChildCount() - 1; i >= 0; i--) {
            if (editor.stickerContainer.getChildAt(i) instanceof StickerView) {
                return (StickerView) editor.stickerContainer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Converts view-local coordinates to window coordinates and dispatches through the activity,
     * so the touch goes through normal view dispatch; DOWN and UP at one point make a tap.
     */
    private static void tap(Activity a, View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 100x50 blue cut-out becomes the editor's sticker. The first tap on its centre selects it.
     * The second tap, on the corner at dstPoints[2] and [3], must start the cut-out screen for a
     * result. In the cut-out screen, (5,5) is transparent while (100,50) is blue.
     */
    @Test
    public void stickerEditHandleOpensCutOutAndSaveSwapsTheSticker() throws Exception {
        Bitmap cut = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.BLUE);
        MainActivity.foregroundBitmap = cut;
        AudioFileUtils.tempDir.mkdirs();
        TestMedia.video(new File(AudioFileUtils.tempDir, "cut.mp4"), 1);
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), Activity_Create_Video.class)
                .putExtra("Selected_Path", photo.getAbsolutePath()).putExtra("video_medium", photo.toURI().toString())
                .putExtra("video_width_medium", 320).putExtra("video_height_medium", 240).putExtra("File_Name", "cut.mp4");
        Activity_Create_Video editor = Robolectric.buildActivity(Activity_Create_Video.class, extras).setup().visible().get();
        StickerView old = sticker(editor);
        RectF r = old.getContentRect();
        tap(editor, old, r.centerX(), r.centerY());
        assertSame(old, editor.selectedSticker);
        tap(editor, old, old.dstPoints[2], old.dstPoints[3]);

        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Activity_Create_Video.sampleRequestCode, started.requestCode);
        assertEquals(CutCutActivity.class.getName(), started.intent.getComponent().getClassName());
        CutCutActivity cutter = open(started.intent);
        assertEquals(0, alpha(cutter, 5, 5));
        assertEquals(Color.BLUE, cutter.editBitmap.getPixel(100, 50));

        click(cutter, R.id.lin_Erase);
        // A vertical erase stroke through x=140 spans the full 100-pixel height, so one whole
        // column of the blue area is cleared.
        stroke(cutter, 140, 5, 140, 50, 140, 95);
        assertEquals(0, alpha(cutter, 140, 50));
        click(cutter, R.id.btn_save);
        TestMedia.await(cutter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
        Bitmap result = Activity_Create_Video.baseBitmap;
        // The saved bitmap keeps the cut's 50 rows but is narrower than the full area because the
        // erased column is gone. Its top-left pixel being blue shows no transparent margin is
        // kept.
        assertEquals(50, result.getHeight());
        assertTrue(result.getWidth() > 50 && result.getWidth() < 90);
        assertEquals(Color.BLUE, result.getPixel(0, 0));

        // Feeding the cut-out screen's result intent back to the editor must detach the old
        // sticker and add a new one. The new sticker has the saved bitmap's width-to-height ratio
        // within 0.05, and the editor's mainBitmap is the very object the cutter saved.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cutter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(old.getParent());
        StickerView swapped = sticker(editor);
        assertNotSame(old, swapped);
        assertEquals((float) result.getWidth() / result.getHeight(),
                (float) swapped.bitmap.getWidth() / swapped.bitmap.getHeight(), 0.05f);
        assertSame(result, editor.mainBitmap);
    }

    /**
     * An erase stroke along y=50 from x=60 to 140 clears (100,50) but leaves (100,26) opaque, 24
     * rows away. Restore mode then shows cleared pixels at alpha 150 of their photo colour, white
     * at (5,5) and blue at (100,50). Pressing the show-original button shows (5,5) at alpha 0, and
     * releasing it brings back the 150 preview.
     */
    @Test
    public void eraseThenRestoreBringsPixelsBackAndSaveDropsThePreview() throws Exception {
        CutCutActivity a = open();
        click(a, R.id.lin_Erase);
        stroke(a, 60, 50, 140, 50);
        assertEquals(0, alpha(a, 100, 50));
        assertEquals(255, alpha(a, 100, 26));

        click(a, R.id.lin_Restore);
        assertEquals(View.VISIBLE, a.showOriginalButton.getVisibility());
        assertEquals(Color.argb(150, 255, 255, 255), a.editBitmap.getPixel(5, 5));
        assertEquals(Color.argb(150, 0, 0, 255), a.editBitmap.getPixel(100, 50));
        a.showOriginalButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0, alpha(a, 5, 5));
        a.showOriginalButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(150, alpha(a, 5, 5));

        // Restoring from x=80 to 120 brings (100,50) back to full blue, while (52,50), outside the
        // stroke, stays in the 150 preview.
        stroke(a, 80, 50, 120, 50);
        assertEquals(Color.BLUE, a.editBitmap.getPixel(100, 50));
        assertEquals(150, alpha(a, 52, 50));
        click(a, R.id.btn_save);
        TestMedia.await(a::isFinishing);
        // The saved bitmap is 100x50, the size of the blue rectangle, so the preview-only pixels
        // are not part of it. Meanwhile the screen's own bitmap still shows the preview at (5,5).
        assertEquals(100, Activity_Create_Video.baseBitmap.getWidth());
        assertEquals(50, Activity_Create_Video.baseBitmap.getHeight());
        assertEquals(150, alpha(a, 5, 5));
    }

    /**
     * Two vertical erase strokes are made, at x=70 and x=130. Each undo brings back one stroke's
     * pixels, newest first. After both undos, (5,5) is still transparent, so undo stops at the
     * state the photo loaded in, not at the raw file. The disabled undo button is drawn at alpha
     * 0.3.
     */
    @Test
    public void undoAndRedoStepThroughStrokesAndControlsFollowTheStacks() throws Exception {
        CutCutActivity a = open();
        click(a, R.id.lin_Erase);
        stroke(a, 70, 10, 70, 90);
        stroke(a, 130, 10, 130, 90);
        assertEquals("2", a.undoCountText.getText().toString());
        assertFalse(a.redoButton.isEnabled());

        click(a, R.id.btn_undo);
        assertEquals(255, alpha(a, 130, 50));
        assertEquals(0, alpha(a, 70, 50));
        click(a, R.id.btn_undo);
        assertEquals(255, alpha(a, 70, 50));
        assertEquals(0, alpha(a, 5, 5));
        assertFalse(a.undoButton.isEnabled());
        assertEquals(0.3f, a.undoButton.getAlpha(), 0f);
        assertEquals("2", a.redoCountText.getText().toString());

        click(a, R.id.btn_redo);
        assertEquals(0, alpha(a, 70, 50));
        assertEquals(255, alpha(a, 130, 50));
        assertEquals("1", a.undoCountText.getText().toString());
        assertEquals("1", a.redoCountText.getText().toString());
        // A fresh stroke after a redo empties the redo side, so the redo button is disabled and
        // its count text is blank rather than "0".
        stroke(a, 100, 10, 100, 90);
        assertFalse(a.redoButton.isEnabled());
        assertEquals("", a.redoCountText.getText().toString());

        for (int i = 0; i < 30; i++) {
            stroke(a, 10, 10, 20, 10);
        }
        // One redone stroke, one new stroke and thirty more make 32 since the last undo, yet the
        // count reads 30, so the undo history stops at 30.
        assertEquals("30", a.undoCountText.getText().toString());
    }

    /**
     * At size 0, a short stroke clears (61,50) but not (61,28). At size 180, the stroke at
     * (149,74) reaches (125,27), about 53 bitmap pixels away. The offset seekbar is copied to the
     * brush view. A finger sent with no lift at y = 30 + offsetY/zoom paints near y=30, because
     * offsetY/zoom converts the view offset into bitmap pixels.
     */
    @Test
    public void sizeAndOffsetSeekbarsZoomAndTheZoomToolShapeTheStroke() throws Exception {
        CutCutActivity a = open();
        click(a, R.id.lin_Erase);
        a.brushSeekBar.setProgress(0);
        stroke(a, 60, 50, 62, 50);
        assertEquals(0, alpha(a, 61, 50));
        assertEquals(255, alpha(a, 61, 28));
        a.brushSeekBar.setProgress(180);
        assertEquals(a.brushDiameter / 2, a.brushView.radius, 0f);
        stroke(a, 149, 74, 150, 74);
        assertEquals(0, alpha(a, 125, 27));

        a.brushSeekBar.setProgress(0);
        a.thresholdSeekBar.setProgress(100);
        assertEquals(a.offsetY, a.brushView.offsetY);
        float up = a.offsetY / a.imageView.getCurrentZoom();
        finger(a, 0, 55, 30 + up, 56, 30 + up);
        assertEquals(0, alpha(a, 55, 27));

        // In zoom mode a stroke paints nothing, and a pinch from 90 to 160 pixels from the centre
        // raises the zoom by more than 1.3x. At that zoom the smallest brush clears (100,30) but
        // not (84,30).
        click(a, R.id.lin_Zoom);
        float before = a.imageView.getCurrentZoom();
        stroke(a, 55, 70, 65, 70);
        assertEquals(255, alpha(a, 60, 70));
        pinch(a, 90, 160);
        assertTrue(a.imageView.getCurrentZoom() > before * 1.3f);
        click(a, R.id.lin_Erase);
        stroke(a, 100, 30, 100, 31);
        assertEquals(0, alpha(a, 100, 30));
        assertEquals(255, alpha(a, 84, 30));
        // Four strokes were painted, at lines of erasing with sizes 0 and 180, the offset finger
        // and the zoomed stroke; the stroke made in zoom mode adds nothing to the undo count.
        assertEquals("4", a.undoCountText.getText().toString());
    }

    /**
     * Two fingers are placed symmetrically about the view centre. Their half-distance moves from
     * `from` to `to` in ten equal steps, 16 ms apart. The second pointer goes down on step 0 and
     * up on step 10, with its index 1 shifted into the action. The first finger's DOWN and UP are
     * sent as single-pointer events around the pinch.
     */
    private static void pinch(CutCutActivity a, float from, float to) {
        float cx = a.imageView.getWidth() / 2f, cy = a.imageView.getHeight() / 2f;
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[1].id = 1;
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - from, cy, 0));
        for (int i = 0; i <= 10; i++) {
            float d = from + (to - from) * i / 10f;
            MotionEvent.PointerCoords l = new MotionEvent.PointerCoords(), r = new MotionEvent.PointerCoords();
            l.x = cx - d;
            r.x = cx + d;
            l.y = r.y = cy;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == 10 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, action, 2, pp,
                    new MotionEvent.PointerCoords[]{l, r}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, cx - to, cy, 0));
    }

    /**
     * In background mode the colour list shows and strokes leave pixels opaque. Swatch 3 paints
     * the main layout with tab_blue and becomes the adapter's selectedIndex, while swatch 0 makes
     * the layout transparent.
     */
    @Test
    public void backgroundSwatchesColourTheBackdropAndTouchesDrawNothing() throws Exception {
        CutCutActivity a = open();
        click(a, R.id.lin_Background);
        assertEquals(View.VISIBLE, a.recyclerContainer.getVisibility());
        stroke(a, 60, 50, 140, 50);
        assertEquals(255, alpha(a, 100, 50));
        RecyclerView list = a.findViewById(R.id.recycler_view_color_picker);
        TestMedia.screen(a, "cutcut-background");
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getColor(R.color.tab_blue), ((ColorDrawable) a.mainLayout.getBackground()).getColor());
        assertEquals(3, ((ColorPickerAdapter) list.getAdapter()).selectedIndex);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.mainLayout.getBackground()).getColor());
    }

    /**
     * Back opens a confirm dialog, and its positive button finishes the screen with
     * RESULT_CANCELED. Opening a file that does not exist finishes at once with the "Image may be
     * corrupted" toast, and open() returns through its isFinishing condition.
     */
    @Test
    public void backCancelsAndUnreadablePhotoCloses() throws Exception {
        CutCutActivity a = open();
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        photo = new File(photo.getParent(), "missing.png");
        CutCutActivity broken = open();
        assertTrue(broken.isFinishing());
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An all-white 60x40 photo is saved without any edits. The saved bitmap still has the whole
     * 60-pixel width. It must also stay unrecycled after the cut-out screen is paused, stopped and
     * destroyed, because the editor reads it afterwards.
     */
    @Test
    public void savedWithNothingLeftTheWholeImageOutlivesTheScreen() throws Exception {
        Bitmap white = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CutCutActivity> screen = Robolectric.buildActivity(CutCutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CutCutActivity.class).putExtra("path", photo.getAbsolutePath()));
        CutCutActivity a = screen.setup().visible().get();
        TestMedia.await(() -> a.editBitmap != null);
        click(a, R.id.btn_save);
        TestMedia.await(a::isFinishing);
        screen.pause().stop().destroy();
        assertFalse(Activity_Create_Video.baseBitmap.isRecycled());
        assertEquals(60, Activity_Create_Video.baseBitmap.getWidth());
    }
}
