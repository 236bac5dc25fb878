/*
 * Drives the template screen: category tabs filled from template data, a bottom-sheet preview with
 * a pro lock, and the use flow through PhotoSelectionActivity to the editor intent plus a cut-out
 * bitmap. It also covers an unreadable photo and broken data files. reset clears static state that
 * outlives an activity, and rowsAfter waits until the list's adapter object is replaced before
 * reading rows. TestDataActivity swaps the asset manager, so loadTemplates can read data files
 * that a test builds itself.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.adapter.TemplateAdapter;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.PhotoSelectionActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateFlowTest {

    @Before
    public void reset() {
        TestMedia.grantStorage();
        GlobalAppData.pickTemplateForResult = Boolean.FALSE;
        MainActivity.foregroundBitmap = null;
    }

    /**
     * Gives posted work, animations and the bottom sheet two seconds of main-looper time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the template task to replace the list shown before, then returns the rows' texts. */
    private static List<String> rowsAfter(MainActivity main, TemplateAdapter before) throws Exception {
        // Compares by identity, so a reload that yields the same rows still counts; a null before
        // accepts the first adapter.
        TestMedia.await(() -> main.templateAdapter != null && main.templateAdapter != before);
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            rows.add(((TextView) main.recyclerView.getChildAt(i).findViewById(R.id.template_name)).getText().toString());
        }
        return rows;
    }

    /**
     * Every subclass must first show the Travel tab's two templates, which also proves the first
     * load has finished.
     */
    private static MainActivity openTemplates(Class<? extends MainActivity> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(type).setup().get();
        assertEquals(Arrays.asList("Travel 1", "Travel 2"), rowsAfter(main, null));
        return main;
    }

    private static void selectTab(MainActivity main, int index) {
        main.tabLayout.getTabAt(index).select();
    }

    @Test
    public void tabsListTheirCategoryTemplates() throws Exception {
        MainActivity main = openTemplates(MainActivity.class);
        assertEquals("Travel", main.tabLayout.getTabAt(0).getTag());
        TemplateAdapter travel = main.templateAdapter;
        selectTab(main, 1);
        assertEquals(Arrays.asList("Love 1", "Love 2", "Love 3"), rowsAfter(main, travel));
        assertEquals(View.GONE, main.recyclerView.getChildAt(0).findViewById(R.id.template_pro).getVisibility());
        assertEquals(View.VISIBLE, main.recyclerView.getChildAt(2).findViewById(R.id.template_pro).getVisibility());
    }

    @Test
    public void tappedTemplatePreviewsInSheetAndBackHidesIt() throws Exception {
        MainActivity main = openTemplates(MainActivity.class);
        main.recyclerView.getChildAt(0).performClick();
        assertEquals("Travel", main.selectedTemplate.category);
        assertEquals(1, main.selectedTemplate.id);
        assertEquals(View.VISIBLE, main.loadingContainer.getVisibility());
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheet.getState());
        assertEquals(main.selectedTemplate.videoTiny, main.player.source.uri.toString());
        assertTrue(main.player.playWhenReady);
        assertEquals(View.GONE, main.loadingContainer.getVisibility());
        assertEquals(View.VISIBLE, main.useButton.getVisibility());
        assertEquals(View.GONE, main.proControllerLayout.getVisibility());

        // Back only hides the sheet; the screen stays open.
        main.onBackPressed();
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, main.bottomSheet.getState());
        assertFalse(main.isFinishing());

        TemplateAdapter travel = main.templateAdapter;
        selectTab(main, 1);
        rowsAfter(main, travel);
        // The third Love template is pro, so the pro controls replace the use button, and the
        // unlock button alone does not bring it back.
        main.recyclerView.getChildAt(2).performClick();
        settle();
        assertTrue(main.selectedTemplate.isPro);
        assertEquals(View.VISIBLE, main.proControllerLayout.getVisibility());
        assertEquals(View.GONE, main.useButton.getVisibility());
        main.unlockAdButton.performClick();
        assertEquals(View.GONE, main.useButton.getVisibility());
    }

    /** A white photo with a blue "person" rectangle, added the way a camera app adds one to the MediaStore. */
    @Test
    public void usedTemplateOpensEditorWithPhotoCutOut() throws Exception {
        // A 200 by 300 white photo whose blue rectangle spans x 50 to 150 and y 75 to 225, so 100
        // by 150.
        File photo = TestMedia.photo("person.png", 200, 300);
        MainActivity main = openTemplates(MainActivity.class);
        main.recyclerView.getChildAt(0).performClick();
        settle();
        main.useButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The photo picker is started for a result with request code 2040.
        assertEquals(2040, pick.requestCode);

        PhotoSelectionActivity photos = Robolectric.buildActivity(PhotoSelectionActivity.class, pick.intent).setup().get();
        settle();
        RecyclerView grid = photos.findViewById(R.id.photo_grid);
        // The grid holds just the one photo this test added.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        Intent picked = shadowOf(photos).getResultIntent();
        assertEquals(photo.getAbsolutePath(), picked.getStringExtra("imgUrl"));

        // Hands the picker's result back to the template screen, which must then open the editor
        // with the photo path and Travel 1's medium video details.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Create_Video.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("Selected_Path"));
        assertEquals("http://localhost:8089/Travel_1.mp4", editor.getStringExtra("video_medium"));
        assertEquals(1280, editor.getIntExtra("video_width_medium", 0));
        assertEquals(720, editor.getIntExtra("video_height_medium", 0));
        assertEquals(0, editor.getIntExtra("video_size_medium", -1));
        assertEquals("Travel_1.mp4", editor.getStringExtra("File_Name"));

        Bitmap cut = MainActivity.foregroundBitmap;
        // The cut-out must be cropped to the 100 by 150 rectangle, within 2 pixels, with every
        // pixel blue and no white left.
        assertEquals(100, cut.getWidth(), 2);
        assertEquals(150, cut.getHeight(), 2);
        int[] pixels = new int[cut.getWidth() * cut.getHeight()];
        cut.getPixels(pixels, 0, cut.getWidth(), 0, 0, cut.getWidth(), cut.getHeight());
        for (int pixel : pixels) {
            assertEquals(Color.BLUE, pixel);
        }
    }

    @Test
    public void unreadablePhotoOrFailedCutOutClosesTheProgress() throws Exception {
        // A text file named like a PNG is passed straight back as the picked photo. This must
        // close the progress dialog, show please_select_picture and leave no cut-out.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        Files.write(text.toPath(), "not a picture".getBytes());
        MainActivity main = openTemplates(MainActivity.class);
        main.recyclerView.getChildAt(0).performClick();
        settle();
        main.useButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", text.getAbsolutePath()));
        assertFalse(main.progressDialog.isShowing());
        assertEquals(main.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.foregroundBitmap);

        // The analyzer's failure closes it too.
        main.progressDialog.show();
        // showRenderError must close a showing progress dialog.
        MainActivity.showRenderError(main);
        assertFalse(main.progressDialog.isShowing());
    }

    /** The template screen reading its Data files from a test-made asset package. */
    public static class TestDataActivity extends MainActivity {
        /**
         * Static, so the test can write the package path before the activity exists.
         */
        static File apk;
        /**
         * Stays false during setup, so the first load reads the app's own assets.
         */
        boolean testAssets;

        @Override
        public AssetManager getAssets() {
            if (!testAssets) {
                return super.getAssets();
            }
            // Each call builds a manager over the test package, whose assets/ entries become
            // readable paths.
            AssetManager assets = new AssetManager();
            assets.addAssetPath(apk.getAbsolutePath());
            return assets;
        }
    }

    @Test
    public void templateParseKeepsItemsBeforeMissingKeyAndOldListOnBadJson() throws Exception {
        String item = "{\"id\":%d,\"isPro\":false,\"category\":\"Test\",\"picture_id\":\"p\",\"video_tiny\":\"t\","
                + "\"video_medium\":\"m\",\"video_width_medium\":1,\"video_height_medium\":1,\"video_size_medium\":1}";
        TestDataActivity.apk = File.createTempFile("data", ".apk");
        TestDataActivity.apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(TestDataActivity.apk))) {
            zip.putNextEntry(new ZipEntry("assets/Data/Broken.txt"));
            zip.write(("{\"templates\":[" + String.format(item, 7) + ",{\"id\":8,\"isPro\":false},"
                    + String.format(item, 9) + "]}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/Data/Garbage.txt"));
            zip.write("not json".getBytes(StandardCharsets.UTF_8));
        }
        TestDataActivity main = (TestDataActivity) openTemplates(TestDataActivity.class);
        // Switched on only after opening, so loadTemplates below reads the test package.
        main.testAssets = true;
        main.templateFile = "Data/Broken.txt";
        TemplateAdapter before = main.templateAdapter;
        main.loadTemplates();
        assertEquals(Arrays.asList("Test 7"), rowsAfter(main, before));

        main.templateFile = "Data/Garbage.txt";
        before = main.templateAdapter;
        main.loadTemplates();
        assertEquals(Arrays.asList("Test 7"), rowsAfter(main, before));
    }
}
