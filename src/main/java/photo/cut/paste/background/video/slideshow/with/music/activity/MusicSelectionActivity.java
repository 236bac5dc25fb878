/*
 * Lets the user pick an MP3, either from the device's media store or from an online list, then
 * shows its waveform with start and end markers, previews the chosen range and cuts it into a
 * temporary file. onCreate resets state, builds the screen through initViews, and starts
 * MusicLoadTask, which lists local tracks and auto-loads the first one through loadAudioFile; that
 * method hands the activity to loader threads built from its public fields. A repeating 100 ms
 * UpdateRunnable drives updateDisplay, which advances the playback cursor, eases the scroll offset
 * toward its target and positions the markers. Selection bounds are waveform pixels, converted by
 * WaveformView to seconds, frames or milliseconds as each step needs. saveSelection passes frame
 * bounds to AudioCutter, and registerAudioFile records the result in MediaStore, publishes it
 * through GlobalAppData and finishes.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.data.audio.model.MusicItem;
import photo.cut.paste.background.video.slideshow.with.music.selection.AudioCutter;
import photo.cut.paste.background.video.slideshow.with.music.selection.ErrorDismissListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.LoadCancelListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.LoadProgressListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.MusicFileClickListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.MusicNameClickListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.OnlineOfflineClickListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.SaveMusicClickListener;
import photo.cut.paste.background.video.slideshow.with.music.selection.SetupCallback;
import photo.cut.paste.background.video.slideshow.with.music.selection.SoundFileLoader;
import photo.cut.paste.background.video.slideshow.with.music.selection.WaveformLoader;
import photo.cut.paste.background.video.slideshow.with.music.soundfile.AudioSoundFile;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;
import photo.cut.paste.background.video.slideshow.with.music.utils.MusicMetadataReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.cut.paste.background.video.slideshow.with.music.Array.MarkerView;
import photo.cut.paste.background.video.slideshow.with.music.Array.WaveformView;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

/**
 * Serves as its own marker and waveform listener; nearly all state is in public fields so the
 * helper objects it constructs with the activity can read and change it.
 */
public class MusicSelectionActivity extends Activity implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    /**
     * Screen density from the display metrics, used to turn dp offsets into pixels and passed to
     * the waveform view.
     */
    public float density;
    public boolean isSeeking;
    /**
     * True from a successful startPlayback until stopPlayback; startPlayback treats it as a
     * toggle.
     */
    public boolean isPlaying;
    public RecyclerView fileListView;
    public RecyclerView nameListView;
    /**
     * Filled on the background thread of MusicLoadTask and read on the main thread in its
     * onPostExecute.
     */
    public ArrayList<MusicItem> musicFiles;
    /**
     * The item that registerAudioFile fills with the cut file's path and duration before
     * publishing it.
     */
    public MusicItem selectedFile;
    public Boolean trueValue = Boolean.TRUE;
    public MusicFileAdapter fileAdapter;
    public MusicNameAdapter nameAdapter;
    public AudioSoundFile soundFile;
    public boolean sentinelFlag = false;
    /**
     * Only read in onBackPressed, where it decides whether the player is released.
     */
    public boolean playerReady = false;
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    /**
     * File suffix including its dot, taken from the last '.' in sourcePath, such as ".mp3"; it
     * names the temp file in saveSelection.
     */
    public String fileExtension;
    /**
     * When non-null, onDestroy deletes this file and the outputUri row.
     */
    public String tempFilePath;
    public boolean keepLoading;
    public long loadStartTime;
    public String songTitle;
    public String artist;
    public Handler handler;
    public ImageButton playButton;
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView startText;
    public TextView endText;
    /**
     * Start and end of the selection, in waveform pixels at the view's current zoom; every time or
     * frame value is derived from these through waveformView.
     */
    public int startPos;
    public int endPos;
    /**
     * Last positions written into the time text fields; -1 makes the first UpdateRunnable tick
     * always write them.
     */
    public int lastStartPos;
    public int lastEndPos;
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    /**
     * Pixel offsets and paddings derived from density in initViews and used only to place the
     * marker views.
     */
    public int startMarkerTopPadding;
    public int startMarkerOffset;
    public int endMarkerOffset;
    public int bottomPadding;
    public int lastZoomLevel;
    public boolean userScrolling;
    public float lastPinchDistance;
    /**
     * Holds waveformView.maxPos(), the rightmost waveform pixel, and bounds clamping, scrolling
     * and play-to-end.
     */
    public int totalFrames;
    /**
     * Visible waveform width; half of it is subtracted so a position lands in the middle of the
     * view.
     */
    public int viewportWidth;
    /**
     * Scroll offset drawn now, while targetOffset is where updateDisplay moves it a step per tick.
     */
    public int currentOffset;
    public int targetOffset;
    public int lastUpdateTime;
    /**
     * Scroll speed that updateDisplay applies and decays by 80 each tick until it reaches zero.
     */
    public int flingVelocity;
    /**
     * Preview range in milliseconds, set by startPlayback and checked by updateDisplay and the
     * skip buttons.
     */
    public int playStart;
    public int playEnd;
    /**
     * Chooses whether startPlayback gives the player only the selected byte range; loadAudioFile
     * resets it to false.
     */
    public boolean useSubsetPlayback;
    /**
     * Milliseconds added to the player's position, nonzero only when the player was given a byte
     * slice that starts at playStart.
     */
    public int playOffset;
    public int pendingSeekPos;
    public long touchStartTime;
    /**
     * "record" means no track has been chosen; MusicLoadTask and DownloadMusicTask overwrite it
     * with a real path.
     */
    public String sourcePath = "record";
    public File sourceFile;
    public Uri outputUri;
    public AdView adView;
    public Dialog loadingDialog;

    /**
     * Accepts the file produced by a cut: it rejects files of 512 bytes or less, otherwise inserts
     * an audio/mpeg row into MediaStore, returns its Uri as the result, updates selectedFile and
     * closes the screen.
     */
    public static void registerAudioFile(MusicSelectionActivity activity, CharSequence title, String path, File file, int duration) {
        // A result this small is treated as a failed cut: the file is removed, a non-cancelable
        // error is shown and the screen stays open.
        if (file.length() <= 512) {
            file.delete();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_error)
                    .setMessage(R.string.too_small_error)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }
        long fileSize = file.length();
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title.toString());
        values.put("_size", fileSize);
        values.put("mime_type", "audio/mpeg");
        values.put("artist", (String) activity.getResources().getText(R.string.movie_title));
        values.put("duration", duration);
        values.put("is_music", true);
        Uri newUri = activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
        // -1 is RESULT_OK, so the caller receives the Uri of the new media row.
        activity.setResult(-1, new Intent().setData(newUri));
        MusicItem musicFile = activity.selectedFile;
        musicFile.path = path;
        // The duration arrives in whole seconds, as rounded by saveSelection, and is stored in
        // milliseconds, so 12 becomes 12000.
        musicFile.duration = duration * 1000;
        GlobalAppData.instance.selectedMusic = musicFile;
        activity.finish();
    }

    /**
     * Builds the online list from AppUtils.onlineMusicNames, so it must run after
     * MusicJsonLoadTask has filled that list, as its onPostExecute does.
     */
    public static void setupNameList(MusicSelectionActivity activity) {
        activity.nameAdapter = activity.new MusicNameAdapter(AppUtils.onlineMusicNames);
        RecyclerView nameView = activity.nameListView;
        activity.getApplicationContext();
        nameView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.nameListView.setItemAnimator(new DefaultItemAnimator());
        activity.nameListView.setAdapter(activity.nameAdapter);
    }

    // Cuts the selected range into a temp file on a background thread.
    public static void saveSelection(MusicSelectionActivity activity) {
        if (activity.isPlaying) {
            activity.stopPlayback();
        }
        String extension = activity.fileExtension;
        AudioFileUtils.tempDir.mkdirs();
        // The name is always "temp" plus the source suffix, so an earlier cut of the same type is
        // deleted and replaced.
        File file = new File(AudioFileUtils.tempDir, "temp" + extension);
        if (file.exists()) {
            AudioFileUtils.deleteFile(file);
        }
        String outputPath = file.getAbsolutePath();
        if (outputPath == null) {
            activity.showErrorDialog(new Exception(), R.string.no_unique_filename);
        } else {
            // Pixels go to seconds and then to frames, the unit AudioCutter takes for its bounds.
            double startSeconds = activity.waveformView.pixelsToSeconds(activity.startPos);
            double endSeconds = activity.waveformView.pixelsToSeconds(activity.endPos);
            int startFrame = activity.waveformView.secondsToFrames(startSeconds);
            int endFrame = activity.waveformView.secondsToFrames(endSeconds);
            activity.progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setTitle(R.string.saving_dialog);
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // The last number is the length rounded to whole seconds: a 7.5 s range gives 7.5 +
            // 0.5 = 8.0 and so 8, while 7.4 s gives 7.9 and so 7.
            new AudioCutter(activity, outputPath, startFrame, endFrame, (int) (endSeconds - startSeconds + 0.5), "temp").start();
        }
    }

    /**
     * Static forwarders that give helper objects outside the activity access to its instance
     * methods.
     */
    public static void playFrom(MusicSelectionActivity activity, int position) {
        activity.startPlayback(position);
    }

    public static void refreshDisplay(MusicSelectionActivity activity) {
        activity.updateDisplay();
    }

    /**
     * Title, message and exception are not used; only onLoadError, whose body is empty, is called.
     */
    public static void handleLoadError(MusicSelectionActivity activity, CharSequence title, CharSequence message, Exception e) {
        activity.onLoadError();
    }

    public final void onLoadError() {
    }

    /**
     * Lists local tracks off the main thread, then fills the file list and loads the first track
     * into the waveform; onPreExecute and onPostExecute use loadingDialog, so onCreate builds that
     * dialog before executing the task.
     */
    public class MusicLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... param) {
            musicFiles = queryMusicFiles(MusicSelectionActivity.this);
            // Picking the first track here is what makes onPostExecute load it without any click;
            // with no tracks, sourcePath stays "record".
            if (musicFiles != null && musicFiles.size() > 0) {
                selectedFile = musicFiles.get(0);
                sourcePath = selectedFile.path;
            }
            return null;
        }

        @SuppressLint("ShowToast")
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog that onCreate opened before starting this task.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (musicFiles != null && musicFiles.size() > 0) {
                fileAdapter = new MusicFileAdapter(musicFiles);
                RecyclerView fileView = fileListView;
                getApplicationContext();
                fileView.setLayoutManager(new LinearLayoutManager(MusicSelectionActivity.this, RecyclerView.VERTICAL, false));
                fileListView.setItemAnimator(new DefaultItemAnimator());
                fileListView.setAdapter(fileAdapter);
                // Skipped only while sourcePath still holds the "record" marker.
                if (!sourcePath.equals("record")) {
                    loadAudioFile(MusicSelectionActivity.this);
                }
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(MusicSelectionActivity.this, "No Music Found!", 1).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Queries external audio flagged as music, sorted by title, and keeps only rows whose file
     * path ends in ".mp3"; each kept row becomes a MusicItem with path, duration in milliseconds
     * and display name.
     */
    public static ArrayList queryMusicFiles(MusicSelectionActivity activity) {
        String stringBuilder;
        ArrayList tracks = new ArrayList();
        Cursor mc_Cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "_data", "_display_name", "duration"},
                "is_music != 0", null, "title ASC");
        int mc_Column_Index = mc_Cursor.getColumnIndex("_id");
        int mc_Column_Index2 = mc_Cursor.getColumnIndex("title");
        int mc_Column_Index3 = mc_Cursor.getColumnIndex("_display_name");
        int mc_Column_Index4 = mc_Cursor.getColumnIndex("_data");
        int mc_Column_Index5 = mc_Cursor.getColumnIndex("duration");
        while (mc_Cursor.moveToNext()) {
            String path = mc_Cursor.getString(mc_Column_Index4);
            // Non-null only for a non-empty path ending in ".mp3"; endsWith is case-sensitive, so
            // "song.MP3" is left out.
            Object obj = !TextUtils.isEmpty(path) ? path.endsWith(".mp3") ? 1 : null : null;
            if (obj != null) {
                MusicItem track = new MusicItem();
                long d = mc_Cursor.getLong(mc_Column_Index);
                stringBuilder = mc_Cursor.getString(mc_Column_Index2);
                track.path = path;
                track.duration = mc_Cursor.getLong(mc_Column_Index5);
                track.displayName = mc_Cursor.getString(mc_Column_Index3);
                tracks.add(track);
            }
        }
        // Closed after the loop, once every row has been copied into the MusicItem list.
        mc_Cursor.close();
        return tracks;
    }

    /**
     * Builds the whole screen: layout, banner ad, the online list task, time fields, transport
     * buttons, waveform and the two markers, ending with a first updateDisplay.
     */
    public final void initViews() {
        setContentView(R.layout.activity_music_selection);

        MobileAds.initialize(this, new SetupCallback(this));

        // The banner is requested only when a network is available; otherwise its height is set to
        // 0 so it takes no space.
        try {
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                this.adView = (AdView) findViewById(R.id.adomb_banner);
                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
            } else {
                this.adView = (AdView) findViewById(R.id.adomb_banner);
                this.adView.getLayoutParams().height = 0;
            }
        } catch (Exception exception) {
        }
        findViewById(R.id.txt_online_offline).setOnClickListener(new OnlineOfflineClickListener(this));
        findViewById(R.id.txt_save_music).setOnClickListener(new SaveMusicClickListener(this));
        MusicJsonLoadTask appJsonLoadTask;
        try {
            // The online music list is parsed only when a network is available; otherwise a toast
            // is shown and the list stays empty.
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build());
                appJsonLoadTask = new MusicJsonLoadTask();
                String[] strArr = new String[0];
                appJsonLoadTask.execute(strArr);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exception2) {

        }

        nameListView = findViewById(R.id.recylceview_music_list);
        fileListView = findViewById(R.id.recyleview_music_list223);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // dp values become pixels, so at density 2.0 an offset of 46 dp is 92 px.
        startMarkerOffset = (int)(46 * density);
        endMarkerOffset = (int)(48 * density);
        startMarkerTopPadding = (int)(10 * density);
        bottomPadding = (int)(10 * density);
        startText = (TextView)findViewById(R.id.text_start);
        startText.addTextChangedListener(timeTextWatcher);
        endText = (TextView)findViewById(R.id.text_end);
        endText.addTextChangedListener(timeTextWatcher);
        playButton = findViewById(R.id.imgbtn_play);
        playButton.setOnClickListener(playClickListener);
        rewindButton = findViewById(R.id.imgbtn_rewind);
        rewindButton.setOnClickListener(rewindClickListener);
        forwardButton = findViewById(R.id.imgbtn_forward);
        forwardButton.setOnClickListener(forwardClickListener);
        // Safe before the waveform exists because it only sets the play button's icon and
        // description.
        updatePlayButton();

        waveformView = findViewById(R.id.waveformview1);
        waveformView.setListener(this);

        // totalFrames starts at 0 and both last positions at -1, so the first tick rewrites the
        // time fields because 0 differs from -1.
        totalFrames = 0;
        lastStartPos = -1;
        lastEndPos = -1;

        // onCreate clears soundFile before calling this method, so this block runs only when a
        // sound file is already set.
        if (soundFile != null) {
            waveformView.setSoundFile(soundFile);
            waveformView.setDensity(density);
            totalFrames = waveformView.maxPos();
        }

        startMarker = (MarkerView)findViewById(R.id.markerview_start);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = (MarkerView)findViewById(R.id.markerview_end);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // Runs last because it reads both markers and the waveform view, which are assigned above.
        updateDisplay();
    }

    /**
     * Listeners are fields so initViews can attach them; their classes read the activity's
     * playback state when clicked.
     */
    public View.OnClickListener forwardClickListener = new ForwardClickListener();
    public View.OnClickListener rewindClickListener = new RewindClickListener();

    /**
     * Reports 0 (RESULT_CANCELED) to the caller and frees the player only if playerReady was set.
     */
    @Override
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
        if (playerReady) {
            mediaPlayer.release();
        }
    }

    /**
     * Resets playback state, builds the views, prepares the loading dialog that MusicLoadTask
     * needs, then starts the track query and the 100 ms refresh loop.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        tempFilePath = null;
        outputUri = null;
        mediaPlayer = null;
        isPlaying = false;
        soundFile = null;
        isSeeking = false;
        handler = new Handler();
        initViews();
        loadingDialog = new Dialog(this, R.style.AlertDialogDanger);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows only its progress layout.
        loadingDialog.requestWindowFeature(1);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView((int) R.layout.cutcut_progressview);

        TextView title = (TextView) loadingDialog.findViewById(R.id.title);
        title.setText("Loading music...");
        loadingDialog.show();
        new MusicLoadTask().execute(new Void[0]);
        // Starts the tick that UpdateRunnable keeps reposting until onDestroy removes it.
        handler.postDelayed(updateRunnable, 100);

    }

    /**
     * Both overrides only pass through to Activity.
     */
    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        // The 100 ms tick started in onCreate ends with the screen.
        handler.removeCallbacks(updateRunnable);
        try {
            if (adView != null) {
                this.adView.destroy();
            }
        } catch (Exception e) {
        }
        try {
            // A running preview is stopped and the field cleared before the temp file is cleaned
            // up.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer = null;
            // With a temp file recorded, both the file and its MediaStore row are removed; a
            // failure on either shows the delete error dialog.
            if (tempFilePath != null) {
                try {
                    if (!new File(tempFilePath).delete()) {
                        showErrorDialog(new Exception(), R.string.delete_tmp_error_massage);
                    }
                    getContentResolver().delete(outputUri, null, null);
                } catch (Exception e2) {
                    showErrorDialog(e2, R.string.delete_tmp_error_massage);
                }
            }
        } catch (Exception e3) {
        }
        super.onDestroy();
    }

    /**
     * Space toggles the preview from the start marker, since startPlayback stops when something is
     * already playing.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_SPACE: {
                startPlayback(startPos);
                return true;
            }
            default: {
                return super.onKeyDown(i, keyEvent);
            }
        }
    }

    /**
     * Ad lifecycle calls are forwarded to the banner, and any exception they throw is ignored.
     */
    @Override
    public void onPause() {
        try {
            if (adView != null) {
                this.adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (adView != null) {
                this.adView.resume();
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Centers the view on the focused marker by setting the scroll target; the move itself happens
     * over later updateDisplay ticks, and one extra refresh is posted after 100 ms.
     */
    public void onMarkerFocus(MarkerView marker) {
        isSeeking = false;
        if (marker == startMarker) {
            scrollTo(startPos - viewportWidth / 2);
        } else {
            scrollTo(endPos - viewportWidth / 2);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                updateDisplay();
            }
        }, 100);
    }

    /**
     * Formats a pixel position as seconds with two decimals, rounded; it returns "" until the
     * waveform is initialized.
     */
    public final String formatTimeAt(int pos) {
        if (waveformView == null || !waveformView.initialized) {
            return "";
        }
        double seconds = waveformView.pixelsToSeconds(pos);

        int whole = (int) seconds;
        // Rounds the fraction to hundredths: 12.345 s gives (int)(34.5 + 0.5) = 35, so "12.35".
        int frac = (int)(100 * (seconds - whole) + 0.5);
        // Rounding can reach 100, as with 3.999 s, which carries into the whole part and leaves
        // frac 0, giving "4.00".
        if (frac >= 100) {
            whole++;
            frac -= 100;
            if (frac < 10) {
                frac *= 10;
            }
        }

        // Pads one-digit hundredths, so 3.05 s prints as "3.05" and not "3.5".
        if (frac < 10) {
            return whole + ".0" + frac;
        } else {
            return whole + "." + frac;
        }
    }

        /**
         * Toggles the preview and picks its end from where playback starts relative to the
         * markers; with no player or a position of -1 it returns without playing.
         */
        public final synchronized void startPlayback(int startPosition) {
            if (isPlaying) {
                stopPlayback();
                return;
            }

            if (mediaPlayer == null || startPosition == -1) {
                return;
            }

            try {
                playStart = waveformView.pixelsToMillisecs(startPosition);

                // With markers at 100 and 400 px, starting at 50 plays up to 100, starting at 250
                // plays to 400, and starting at 500 plays to the end of the waveform.
                if (startPosition < startPos) {
                    playEnd = waveformView.pixelsToMillisecs(startPos);
                } else if (startPosition > endPos) {
                    playEnd = waveformView.pixelsToMillisecs(totalFrames);
                } else {
                    playEnd = waveformView.pixelsToMillisecs(endPos);
                }

                playOffset = 0;
                // Millisecond bounds are turned into frames and then byte offsets, which the
                // player needs when it is given only a slice of the file.
                int startFrame = waveformView.secondsToFrames(playStart * 0.001);
                int endFrame = waveformView.secondsToFrames(playEnd * 0.001);
                int startByte = soundFile.getByteOffset(startFrame);
                int endByte = soundFile.getByteOffset(endFrame);

                // In slice mode the player starts at the slice itself, so playOffset = playStart
                // keeps reported positions in whole-file milliseconds; if the slice fails, the
                // whole file is loaded and playOffset goes back to 0.
                if (useSubsetPlayback && startByte >= 0 && endByte >= 0) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        FileInputStream subsetInputStream =
                                new FileInputStream(sourceFile.getAbsolutePath());
                        FileDescriptor descriptor = subsetInputStream.getFD();
                        mediaPlayer.setDataSource(descriptor, startByte, endByte - startByte);
                        mediaPlayer.prepare();
                        playOffset = playStart;
                    } catch (Exception e) {
                        System.out.println("Exception trying to play file subset");
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(sourceFile.getAbsolutePath());
                        mediaPlayer.prepare();
                        playOffset = 0;
                    }
                }

                // Natural end of playback goes through stopPlayback, so the flag, cursor and
                // button are reset as on a manual stop.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public synchronized void onCompletion(MediaPlayer mp) {
                        onPlaybackCompleted(MusicSelectionActivity.this);
                    }
                });
                isPlaying = true;

                // Only a player holding the whole file needs seeking to playStart; a slice already
                // begins there.
                if (playOffset == 0) {
                    mediaPlayer.seekTo(playStart);
                }
                mediaPlayer.start();

                updateDisplay();
                updatePlayButton();
            } catch (Exception e) {
                // Any failure while setting up or starting playback shows the play error dialog.
                showErrorDialog(e, R.string.play_error);
            }
        }

        public static void onPlaybackCompleted(MusicSelectionActivity activity) {
            activity.stopPlayback();
        }

        /**
         * Pauses instead of stopping, so the player keeps its data source for the next start; -1
         * removes the cursor from the waveform.
         */
        public final synchronized void stopPlayback() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            waveformView.setPlayback(-1);
            isPlaying = false;
            updatePlayButton();
        }

        public final void scrollToStartMarker() {
            scrollTo(startPos - viewportWidth / 2);
            updateDisplay();
        }

        public final void scrollToEndMarker() {
            scrollTo(endPos - viewportWidth / 2);
            updateDisplay();
        }

        /**
         * Limits a position to 0..totalFrames.
         */
        public final int clampToRange(int value) {
            if (value < 0) {
                return 0;
            }
            if (value > totalFrames) {
                return totalFrames;
            }
            return value;
        }

        /**
         * Sets only the scroll target, which is ignored while the user is dragging; the target is
         * kept between 0 and the point where totalFrames sits mid-view, so with 1000 px and a 400
         * px view it tops out at 800.
         */
        public final void scrollTo(int offset) {
            if (userScrolling) {
                return;
            }

            targetOffset = offset;
            if ((targetOffset + viewportWidth / 2) > totalFrames) {
                targetOffset = totalFrames - viewportWidth / 2;
            }
            if (targetOffset < 0) {
                targetOffset = 0;
            }
        }

        /**
         * Runs every tick: follows playback with the cursor and scroll target, advances the scroll
         * offset by fling or easing, and then redraws the waveform and moves both markers to
         * match.
         */
        public final synchronized void updateDisplay() {
            if (isPlaying) {
                // playOffset puts the player's position back into whole-file milliseconds before
                // it is turned into a pixel.
                int now = mediaPlayer.getCurrentPosition() + playOffset;
                int framesNow = waveformView.millisecsToPixels(now);
                waveformView.setPlayback(framesNow);
                scrollTo(framesNow - viewportWidth / 2);
                if (now >= playEnd) {
                    stopPlayback();
                }
            }

            if (!userScrolling) {
                // A fling moves velocity/30 px per tick and loses 80 each tick: from 500 it moves
                // 16, 14, 11, 8, 6, 3 and then stops once velocity falls to 80 or below.
                if (flingVelocity != 0) {
                    int offset = flingVelocity / 30;
                    if (flingVelocity > 80) {
                        flingVelocity -= 80;
                    } else if (flingVelocity < -80) {
                        flingVelocity += 80;
                    } else {
                        flingVelocity = 0;
                    }

                    currentOffset += offset;
                    if (currentOffset + viewportWidth / 2 > totalFrames) {
                        currentOffset = totalFrames - viewportWidth / 2;
                        flingVelocity = 0;
                    }
                    if (currentOffset < 0) {
                        currentOffset = 0;
                        flingVelocity = 0;
                    }
                    // The target follows the fling so the easing branch does not pull the view
                    // back afterwards.
                    targetOffset = currentOffset;
                } else {
                    // Without a fling the offset closes a tenth of the gap per tick, or 1 px when
                    // the gap is 10 or less: a gap of 250 moves 25, then 22, and so on.
                    int delta = targetOffset - currentOffset;
                    if (delta > 10) {
                        delta = delta / 10;
                    } else if (delta > 0) {
                        delta = 1;
                    } else if (delta < -10) {
                        delta = delta / 10;
                    } else if (delta < 0) {
                        delta = -1;
                    } else {
                        delta = 0;
                    }
                    currentOffset += delta;
                }
            }
            waveformView.selectionStart = startPos;
            waveformView.selectionEnd = endPos;
            waveformView.offset = currentOffset;
            waveformView.invalidate();
            startMarker.setContentDescription(
                    getResources().getText(R.string.start_marker) + " " +
                            formatTimeAt(startPos));
            endMarker.setContentDescription(
                    getResources().getText(R.string.end_marker) + " " +
                            formatTimeAt(endPos));
             // The start marker is placed by its left side; once it is wholly off the left edge it
             // is hidden and pinned at 0, and when it comes back its alpha is restored through a
             // posted runnable.
             int startX = startPos - currentOffset - startMarkerOffset;
            if ((startX + startMarker.getWidth()) < 0) {
                if (startMarkerVisible) {
                    startMarker.setAlpha(0);
                    startMarkerVisible = false;
                }
                startX = 0;
            } else {
                if (!startMarkerVisible) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startMarkerVisible = true;
                            startMarker.setAlpha(255);
                        }
                    }, 0);
                }
            }
            // The end marker is placed by its right side, so its own width is subtracted before
            // the offset is added back.
            int endX = endPos - currentOffset - endMarker.getWidth() + endMarkerOffset;
            if ((endX + endMarker.getWidth()) < 0) {
                if (endMarkerVisible) {
                    endMarker.setAlpha(0);
                    endMarkerVisible = false;
                }
                endX = 0;
            } else {
                if (!endMarkerVisible) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            endMarkerVisible = true;
                            endMarker.setAlpha(255);
                        }
                    }, 0);
                }
            }
            // -2 is WRAP_CONTENT; the start marker sits near the top of the waveform and the end
            // marker near its bottom.
            startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, startX, startMarkerTopPadding));
            endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, endX,
                    waveformView.getMeasuredHeight() - endMarker.getHeight() - bottomPadding));
        }

        /**
         * Marks the result as canceled and shows a non-cancelable error whose OK button is handled
         * by ErrorDismissListener.
         */
        public final void showErrorDialog(Exception e, int resId) {
            CharSequence messageId = getResources().getText(resId);
            CharSequence title = getResources().getText(R.string.title_error);
            setResult(RESULT_CANCELED, new Intent());
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog);
            builder.setTitle(title)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.ok, new ErrorDismissListener(this))
                    .setCancelable(false)
                    .show();
        }

        /**
         * Prepares the chosen sourcePath for editing: it sets the file, suffix and window title,
         * shows a cancelable progress dialog and starts the sound and waveform loader threads,
         * which receive the activity.
         */
        public static void loadAudioFile(MusicSelectionActivity activity) {
            activity.sourceFile = new File(activity.sourcePath);

            // Requires a '.' in the path; the suffix keeps the dot, so "/music/a.mp3" gives
            // ".mp3".
            activity.fileExtension = activity.sourcePath.substring(
                    activity.sourcePath.lastIndexOf('.'), activity.sourcePath.length());

            MusicMetadataReader mdr = new MusicMetadataReader(
                    activity, activity.sourcePath);
            activity.songTitle = mdr.title;
            activity.artist = mdr.artist;

            // The title is "title - artist", or just the title when the artist is null or empty.
            activity.setTitle(
                    activity.artist != null && activity.artist.length() > 0 ?
                            activity.songTitle + " - " + activity.artist : activity.songTitle);

            activity.loadStartTime = System.currentTimeMillis();
            activity.keepLoading = true;

            activity.progressDialog = new ProgressDialog(activity, R.style.AlertDialogDanger);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setTitle(R.string.loading_dialog);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setOnCancelListener(new LoadCancelListener(activity));
            activity.progressDialog.show();

            LoadProgressListener progressListener = new LoadProgressListener(activity);
            activity.useSubsetPlayback = false;

            new SoundFileLoader(activity).start();
            new WaveformLoader(activity, progressListener).start();
        }

        // ForwardClickListener
        public class ForwardClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    int newPos = mediaPlayer.getCurrentPosition() + 5000;
                    int time = playEnd;
                    if (newPos > time) {
                        newPos = time;
                    }
                    mediaPlayer.seekTo(newPos);
                } else {
                    endMarker.requestFocus();
                    onMarkerFocus(endMarker);
                }
            }

        }
        public View.OnClickListener playClickListener = new PlayClickListener();

        /**
         * Starts or stops the preview from the start marker.
         */
        public class PlayClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                startPlayback(startPos);
            }

        }
        // RewindClickListener
        public class RewindClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    int newPos = mediaPlayer.getCurrentPosition() - 5000;
                    int time = playStart;
                    if (newPos < time) {
                        newPos = time;
                    }
                    mediaPlayer.seekTo(newPos);
                } else {
                    startMarker.requestFocus();
                    onMarkerFocus(startMarker);
                }
            }

        }
        /**
         * Shows pause while playing and play otherwise, with a matching content description.
         */
        public final void updatePlayButton() {
            if (isPlaying) {
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                playButton.setContentDescription(getResources().getText(R.string.stop));
            } else {
                playButton.setImageResource(android.R.drawable.ic_media_play);
                playButton.setContentDescription(getResources().getText(R.string.play));
            }
        }
        /**
         * Typed seconds move a marker only for the field that has focus, so "2.5" in the start
         * field sets startPos to secondsToPixels(2.5); text that does not parse as a number is
         * ignored.
         */
        public TextWatcher timeTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (startText.hasFocus()) {
                    try {
                        startPos = waveformView.secondsToPixels(
                                Double.parseDouble(startText.getText().toString()));
                        updateDisplay();
                    } catch (NumberFormatException e) {
                    }
                }
                if (endText.hasFocus()) {
                    try {
                        endPos = waveformView.secondsToPixels(
                                Double.parseDouble(endText.getText().toString()));
                        updateDisplay();
                    } catch (NumberFormatException e) {
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // MusicNameAdapter
        public class MusicNameAdapter extends RecyclerView.Adapter {
            public SparseBooleanArray checkedStates = new SparseBooleanArray();
            public ArrayList<String> musicNames;

            public MusicNameAdapter(ArrayList<String> musicNames) {
                this.musicNames = musicNames;
            }

            @Override
            public int getItemCount() {
                return this.musicNames.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MusicNameViewHolder musicNameViewHolder = (MusicNameViewHolder) holder;
                // Reads the static list, which is the same list setupNameList passed in, and shows
                // underscores as spaces, so "Happy_Day" displays as "Happy Day".
                musicNameViewHolder.checkBox.setText(AppUtils.onlineMusicNames.get(position).replace("_", " "));
                musicNameViewHolder.checkBox.setChecked(checkedStates.get(position, false));
                musicNameViewHolder.checkBox.setOnClickListener(new MusicNameClickListener(this, position));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MusicNameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_items, parent, false));
            }

            // MusicNameViewHolder
            public class MusicNameViewHolder extends RecyclerView.ViewHolder {
                public CheckBox checkBox;

                public MusicNameViewHolder(View view) {
                    super(view);
                    checkBox = (CheckBox) view.findViewById(R.id.list_show_music_name);
                }
            }
        }

    /**
     * Reads and decrypts a bundled asset, parses its "Applications" array and fills the static
     * name and URL lists in parallel, one URL per name ending in "/DigiVideo/Music/" plus the name
     * and ".mp3".
     */
    public class MusicJsonLoadTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = new JSONObject(AppUtils.decrypt(GlobalAppData.loadAsset(MusicSelectionActivity.this, "Data/Music.txt")));
                // Fresh lists on each run mean a repeated load replaces earlier entries and adds
                // no duplicates.
                AppUtils.onlineMusicNames = new ArrayList();
                AppUtils.onlineMusicUrls = new ArrayList();
                this.applications = json.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject obj = this.applications.getJSONObject(i);
                    AppUtils.onlineMusicNames.add(obj.getString("Music_Name"));
                    ArrayList arrayList = AppUtils.onlineMusicUrls;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    String baseUrl = GlobalAppData.baseUrl;
                    stringBuilder.append(AppUtils.decrypt("4RJqWspE+1FY9bJdd2D5Z7VzTmqb7SmYRVmGzocSEYU="));
                    stringBuilder.append("/DigiVideo/Music/");
                    stringBuilder.append(obj.getString("Music_Name"));
                    stringBuilder.append(".mp3");
                    arrayList.add(stringBuilder.toString());
                }
                // On a JSON error the lists keep whatever was added before the failure, and
                // onPostExecute still builds the list from them.
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String s) {
            // Any exception while building the online list is ignored.
            try {
                setupNameList(MusicSelectionActivity.this);
            } catch (Exception e) {
            }
        }

    }

    // DownloadMusicTask
    public class DownloadMusicTask extends AsyncTask<String, Integer, String> {
        public File downloadedFile;
        public URL sourceUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                this.sourceUrl = new URL(params[0]);

                URLConnection connection = this.sourceUrl.openConnection();
                connection.connect();
                input = new BufferedInputStream(this.sourceUrl.openStream(), 8192);
                this.downloadedFile = new File(AudioFileUtils.downloadDir + "/" + getFileNameFromUrl(this.sourceUrl));
                // An existing file with the same name is deleted so the new download fully
                // replaces it.
                if (this.downloadedFile.isFile()) {
                    this.downloadedFile.delete();
                }
                output = new FileOutputStream(this.downloadedFile);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A broken download is closed and dropped, so nothing truncated is loaded.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (this.downloadedFile != null) {
                    this.downloadedFile.delete();
                    this.downloadedFile = null;
                }
            }
            return null;
        }

        /**
         * Points sourcePath at the downloaded file and loads it; after a failed download
         * downloadedFile is null, the exception is caught, and nothing is loaded.
         */
        @Override
        public void onPostExecute(String imgPath) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                sourcePath = downloadedFile.getAbsolutePath().toString();
                // A fresh item gives registerAudioFile something to fill after a later cut of this
                // download.
                selectedFile = new MusicItem();
                loadAudioFile(MusicSelectionActivity.this);
                // With -1 startPlayback plays nothing; it only stops a preview that is still
                // running.
                startPlayback(-1);
            } catch (Exception e) {
            }
        }
    }
    /**
     * 47 is the char code of '/', so "/a/b/song.mp3" yields "song.mp3".
     */
    public static String getFileNameFromUrl(URL url) {
        String urlString = url.getPath();
        return urlString.substring(urlString.lastIndexOf(47) + 1);
    }

    /**
     * Updates the display and copies marker times into the text fields every 100 ms, skipping a
     * field while it has focus so typing is not overwritten. It reposts itself until onDestroy
     * removes it.
     */
    public class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            updateDisplay();
            if (startPos != lastStartPos && !startText.hasFocus()) {
                startText.setText(formatTimeAt(startPos));
                lastStartPos = startPos;
            }
            if (endPos != lastEndPos && !endText.hasFocus()) {
                endText.setText(formatTimeAt(endPos));
                lastEndPos = endPos;
            }
            handler.postDelayed(updateRunnable, 100);
        }

    }
    /**
     * Kept as one instance so onDestroy can remove the same runnable that the loop reposts.
     */
    public Runnable updateRunnable = new UpdateRunnable();

    /**
     * Lists local tracks as checkboxes with the first row checked from the start, matching
     * MusicLoadTask loading the first track; clicks go to MusicFileClickListener with the adapter
     * and row position.
     */
    public class MusicFileAdapter extends RecyclerView.Adapter {
        public SparseBooleanArray checkedStates;
        public int selectedPosition;
        public ArrayList<MusicItem> files;

        public MusicFileAdapter(ArrayList<MusicItem> arrayList) {
            this.checkedStates = new SparseBooleanArray();
            this.selectedPosition = 0;
            this.files = arrayList;
            this.checkedStates.put(0, true);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MusicFileViewHolder musicFileViewHolder = (MusicFileViewHolder) holder;
            musicFileViewHolder.checkBox.setText(files.get(position).displayName);
            musicFileViewHolder.checkBox.setChecked(this.checkedStates.get(position, false));
            musicFileViewHolder.checkBox.setOnClickListener(new MusicFileClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicFileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_items, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.files.size();
        }

        public class MusicFileViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public MusicFileViewHolder(View view) {
                super(view);
                this.checkBox = (CheckBox) view.findViewById(R.id.list_show_music_name);
            }
        }
    }
}
