/*
 * Drives the music-cutting screen under Robolectric against an in-memory media store, real MP3s
 * made by ffmpeg and a local HTTP server. Before each test, setUp grants storage, registers the
 * Media provider under the MediaStore authority and calls AudioFileUtils.deleteFile on its temp
 * directory. track and row seed audio rows, and open builds the activity. loaded waits until a
 * chosen file sits in both the sound file and the player, and saved clicks save and follows the
 * result URI back to the cut file. The tests cover the device and online lists, the start and end
 * markers, stopping at the end marker, clamping, an unreadable file and offline mode.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicSelectionTest {
    /** The media store: one SQLite table for every media URI. */
    public static class Media extends ContentProvider {
        /**
         * An in-memory database, since create(null) opens no file, so each provider instance
         * starts empty.
         */
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns carry no types, so SQLite keeps each value as it is inserted, whether
            // number or text.
            db.execSQL("CREATE TABLE m(_id INTEGER PRIMARY KEY, title, _data, _display_name, duration, is_music,"
                    + " _size, mime_type, artist)");
            return true;
        }

        /**
         * The URI is ignored, so audio, image and row URIs all read the same table; a lookup by
         * row URI must therefore select on _id itself, as saved does.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return db.query("m", p, s, a, null, null, o);
        }

        @Override public Uri insert(Uri u, ContentValues v) {
            // The returned URI is the caller's URI with the new row id appended, which is what the
            // activity hands back as its result data.
            return ContentUris.withAppendedId(u, db.insert("m", null, v));
        }

        /**
         * Deletes remove nothing and report zero rows.
         */
        @Override public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        /**
         * Updates change nothing and report zero rows.
         */
        @Override public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override public String getType(Uri u) {
            return null;
        }
    }

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestMedia.grantStorage();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AudioFileUtils.deleteFile(AudioFileUtils.tempDir);
    }

    /**
     * Writes a real 10-second MP3 into the app's music folder and makes it playable for the shadow
     * player. It then adds a music row, so the file both exists and is listed.
     */
    File track(String title, String file) throws Exception {
        File f = TestMedia.mp3(app.getExternalFilesDir("music"), file, 10);
        playable(f);
        return row(title, file, 1);
    }

    /**
     * Adds only the media row; no file is written here, so the path may point at nothing.
     * deviceTrackIsLoadedPlayedCutAndReturned shows that neither a row with flag 0 nor the
     * gamma.wav row (flag 1, no file) is listed.
     */
    File row(String title, String file, int musicFlag) {
        File f = new File(app.getExternalFilesDir("music"), file);
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("_data", f.getPath());
        v.put("_display_name", file);
        // Every row claims 10000 ms whatever the file actually holds.
        v.put("duration", 10000);
        v.put("is_music", musicFlag);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    /**
     * ShadowMediaPlayer only accepts data sources registered here; the info gives 10000 ms of
     * length and no preparation delay.
     */
    static void playable(File f) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    static MusicSelectionActivity open() {
        return Robolectric.buildActivity(MusicSelectionActivity.class).setup().get();
    }

    /**
     * Polls until the activity has decoded f and handed the same path to its player, then runs the
     * main looper 200 ms more so posted UI updates land.
     */
    static void loaded(MusicSelectionActivity a, File f) throws Exception {
        TestMedia.await(() -> a.soundFile != null && a.soundFile.inputFile.equals(f) && a.mediaPlayer != null
                && shadowOf(a.mediaPlayer).getDataSource().equals(DataSource.toDataSource(f.getAbsolutePath())));
        idle(200);
    }

    /**
     * Advances the main looper's clock by ms, running whatever falls due, including delayed ticks.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out. The 720 by 2000 box
     * lets every seeded row be created, and only the children created that way are read.
     */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((CheckBox) list.getChildAt(i).findViewById(R.id.list_show_music_name)).getText().toString());
        }
        return names;
    }

    /**
     * Fails the test if the field cannot take focus, then sets its text as typing would.
     */
    static void type(TextView field, String text) {
        assertTrue(field.requestFocus());
        field.setText(text);
    }

    /**
     * Clicks save, waits for the screen to finish with RESULT_OK and reads the cut file's path
     * from the returned row. It asserts that this path is also the one stored in GlobalAppData.
     */
    static File saved(MusicSelectionActivity a) throws Exception {
        a.findViewById(R.id.txt_save_music).performClick();
        TestMedia.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Uri row = shadowOf(a).getResultIntent().getData();
        try (Cursor c = a.getContentResolver().query(row, new String[]{"_data"}, "_id=?",
                new String[]{"" + ContentUris.parseId(row)}, null)) {
            assertTrue(c.moveToFirst());
            File cut = new File(c.getString(0));
            assertEquals(cut.getPath(), GlobalAppData.instance.selectedMusic.path);
            return cut;
        }
    }

    @Test
    public void deviceTrackIsLoadedPlayedCutAndReturned() throws Exception {
        track("Alpha", "alpha.mp3");
        File beta = track("Beta", "beta.mp3");
        row("Ringtone", "ring.mp3", 0);
        row("Gamma", "gamma.wav", 1);
        MusicSelectionActivity a = open();
        loaded(a, new File(app.getExternalFilesDir("music"), "alpha.mp3"));
        List<String> shown = rows(a.fileListView);
        assertEquals(List.of("alpha.mp3", "beta.mp3"), shown);

        // Tapping the second row's name switches the loaded track to beta.
        a.fileListView.getChildAt(1).findViewById(R.id.list_show_music_name).performClick();
        loaded(a, beta);
        assertEquals("0.00", a.startText.getText().toString());
        // The end field shows the whole track length in seconds, within 0.06 of what ffprobe
        // reads.
        assertEquals(TestMedia.duration(beta), Double.parseDouble(a.endText.getText().toString()), 0.06);
        assertTrue(a.waveformView.initialized);
        TestMedia.screen(a, "music_loaded");

        a.playButton.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals("Stop", a.playButton.getContentDescription().toString());

        // Markers at 2 s and 5 s must give a 3-second file, stored as 3000 ms, and saving must
        // leave playback stopped.
        type(a.startText, "2");
        type(a.endText, "5");
        File cut = saved(a);
        assertEquals(3.0, TestMedia.duration(cut), 0.1);
        assertEquals(3000, GlobalAppData.instance.selectedMusic.duration);
        assertFalse(a.mediaPlayer.isPlaying());
    }

    @Test
    public void onlineListFromMusicTxtTogglesAndDownloadedTrackIsCut() throws Exception {
        MusicSelectionActivity a = open();
        TestMedia.await(() -> a.nameListView.getAdapter() != null);
        assertTrue(ShadowToast.showedToast("No Music Found!"));
        TextView toggle = a.findViewById(R.id.txt_online_offline);
        assertEquals(View.GONE, a.nameListView.getVisibility());

        toggle.performClick();
        assertEquals(View.VISIBLE, a.nameListView.getVisibility());
        assertEquals(View.GONE, a.fileListView.getVisibility());
        assertEquals("Device music", toggle.getText().toString());
        List<String> shown = rows(a.nameListView);
        assertEquals(List.of("Happy Morning", "Summer Walk", "Calm Piano", "Road Trip", "Evening Glow"), shown);
        assertTrue(AppUtils.onlineMusicUrls.get(0).endsWith("/DigiVideo/Music/Happy_Morning.mp3"));

        // The server sends a 4-second MP3; the download target is registered as playable first,
        // because the player opens the local copy, not the URL.
        File song = TestMedia.mp3(new File(app.getCacheDir(), "srv"), "song.mp3", 4);
        File local = new File(AudioFileUtils.downloadDir, "Happy_Morning.mp3");
        AudioFileUtils.downloadDir.mkdirs();
        playable(local);
        HttpServer server = TestMedia.serve("/", song);
        try {
            // Points the first online entry at the local server's free port, keeping the same
            // path, so the download never leaves the machine.
            AppUtils.onlineMusicUrls.set(0, "http://127.0.0.1:" + server.getAddress().getPort() + "/DigiVideo/Music/Happy_Morning.mp3");
            a.nameListView.getChildAt(0).findViewById(R.id.list_show_music_name).performClick();
            loaded(a, local);
        } finally {
            server.stop(0);
        }
        // The downloaded file has the served file's exact size.
        assertEquals(Files.size(song.toPath()), Files.size(local.toPath()));
        File cut = saved(a);
        // With no markers typed, the cut keeps the whole downloaded length.
        assertEquals(TestMedia.duration(song), TestMedia.duration(cut), 0.1);

        toggle.performClick();
        assertEquals(View.VISIBLE, a.fileListView.getVisibility());
        assertEquals(View.GONE, a.nameListView.getVisibility());
        assertEquals("Online music", toggle.getText().toString());
    }

    @Test
    public void playbackStopsAtTheEndMarker() throws Exception {
        File f = track("Alpha", "alpha.mp3");
        MusicSelectionActivity a = open();
        loaded(a, f);
        type(a.startText, "1");
        type(a.endText, "3");
        a.playButton.performClick();
        idle(0);
        assertEquals(1000, a.mediaPlayer.getCurrentPosition(), 30);
        idle(1500);
        assertTrue(a.mediaPlayer.isPlaying());
        idle(1000);
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals("Play", a.playButton.getContentDescription().toString());
    }

    @Test
    public void typedStartAfterEndIsTooSmallAndEndBeyondTrackIsClamped() throws Exception {
        File f = track("Alpha", "alpha.mp3");
        MusicSelectionActivity a = open();
        loaded(a, f);
        assertEquals("0.00", a.formatTimeAt(0));
        assertEquals("0.05", a.formatTimeAt(2));
        assertEquals("0.99", a.formatTimeAt(38));
        assertEquals("4.00", a.formatTimeAt(153));

        // A start of 6 after an end of 3 makes save show too_small_error, keep the screen open and
        // leave no temp.mp3 behind.
        type(a.startText, "6");
        type(a.endText, "3");
        a.findViewById(R.id.txt_save_music).performClick();
        TestMedia.await(() -> !a.progressDialog.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.too_small_error), shadowOf(dialog).getMessage().toString());
        assertFalse(a.isFinishing());
        assertFalse(new File(AudioFileUtils.tempDir, "temp.mp3").exists());

        // An end of 100 lies past the 10-second track. The forward button then sets targetOffset
        // to totalFrames minus half the viewport, and the cut runs from 6 s to the track's real
        // end, so its length is the track length minus 6.
        type(a.endText, "100");
        a.forwardButton.performClick();
        idle(200);
        assertTrue(a.viewportWidth > 0);
        assertEquals(a.totalFrames - a.viewportWidth / 2, a.targetOffset);
        File cut = saved(a);
        assertEquals(TestMedia.duration(f) - 6, TestMedia.duration(cut), 0.1);
    }

    @Test
    public void unreadableFileShowsErrorAndOkCancels() throws Exception {
        File bad = row("Broken", "broken.mp3", 1);
        Files.write(bad.toPath(), "not an mp3 at all\n".repeat(300).getBytes());
        playable(bad);
        MusicSelectionActivity a = open();
        TestMedia.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.music_read_error), shadowOf(dialog).getMessage().toString());
        assertNull(a.soundFile);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void offlineShowsNoOnlineListAndCollapsesTheBanner() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The controller is kept so the screen can be destroyed at the end, which must remove the
        // pending update tick.
        ActivityController<MusicSelectionActivity> screen = Robolectric.buildActivity(MusicSelectionActivity.class).setup();
        MusicSelectionActivity a = screen.get();
        TestMedia.await(() -> ShadowToast.showedToast("No Music Found!"));
        assertTrue(ShadowToast.showedToast("Please check your internet connection !!!"));
        assertEquals(0, a.findViewById(R.id.adomb_banner).getLayoutParams().height);
        assertNull(a.nameListView.getAdapter());
        // The 100 ms tick ends with the screen.
        assertTrue(a.handler.hasCallbacks(a.updateRunnable));
        screen.destroy();
        assertFalse(a.handler.hasCallbacks(a.updateRunnable));
    }
}
