/*
 * Shows a catalog of video templates sorted into category tabs, plays a preview of the chosen
 * template in a bottom sheet, and turns a picked photo into a cut-out foreground for the next
 * screen. onCreate builds the tabs, the player and the click listeners, then LoadTemplatesTask
 * reads the file named by templateFile through GlobalAppData.loadAsset off the main thread and
 * hands the parsed list to setupTemplateList. The use button either returns the selected template
 * to the caller or opens the photo picker. The picker's result then goes through the ML Kit image
 * segmentation analyzer, is cropped to its opaque bounds and starts Activity_Create_Video with the
 * template's extras. progressDialog is shared state: whichever step built it last is the one that
 * later dismiss calls close.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;


import photo.cut.paste.background.video.slideshow.with.music.adapter.TemplateAdapter;
import photo.cut.paste.background.video.slideshow.with.music.model.TemplateItem;
import photo.cut.paste.background.video.slideshow.with.music.listener.AdBannerClickListener;
import photo.cut.paste.background.video.slideshow.with.music.listener.MoreAppClickListener;
import photo.cut.paste.background.video.slideshow.with.music.listener.TabSelectedListener;
import photo.cut.paste.background.video.slideshow.with.music.listener.ShareAppClickListener;
import photo.cut.paste.background.video.slideshow.with.music.listener.RateAppClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.Slash_activty_minscren;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.PhotoSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;

/**
 * Serves as the ExoPlayer event listener for the preview and as the click handler for the
 * bottom-sheet buttons, so one instance routes player states to the overlays and button taps to
 * navigation.
 */
public class MainActivity extends AppCompatActivity implements Player.EventListener, View.OnClickListener {
    /**
     * Bundle key used by onSaveInstanceState for the picked photo's URI; the two keys below hold
     * the cached preview bounds.
     */
    private static final String KEY_CUTCUT_URI = "KEY_CUTCUT_URI";
    private static final String KEY_CUTCUT_MAX_WIDTH = "KEY_CUTCUT_MAX_WIDTH";
    private static final String KEY_CUTCUT_MAX_HEIGHT = "KEY_CUTCUT_MAX_HEIGHT";
    /**
     * Request code shared by openPhotoSelection and onActivityResult; results carrying any other
     * code are ignored there.
     */
    private static final int REQUEST_PICK_IMAGE = 2040;
    /**
     * Replaced rather than reused each time a dialog is built, so each dismiss call closes the
     * most recently created one.
     */
    public Dialog progressDialog;
    public String pendingPath;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Replaced by a fresh list on each LoadTemplatesTask run, filled with TemplateItem objects and
     * passed unchanged to TemplateAdapter.
     */
    public ArrayList<Object> templates;
    /**
     * Static, so the last picked photo's URI stays set across instances; written in
     * onActivityResult and saved in onSaveInstanceState.
     */
    public static Uri imageUri;
    /**
     * Null until the first photo result, when it is measured from previewPane's parent; later
     * picks reuse the cached value instead of measuring again.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Read for the video extras and the output file name by both the use button and the
     * segmentation success path, so it must be non-null before either runs.
     */
    public TemplateItem selectedTemplate;
    public String selectedPath;
    /**
     * Each entry becomes one tab's text and tag, in this order, and the first entry's tab is the
     * one selected at creation.
     */
    public String[] categories = {"Travel", "Love", "Sunset", "Forest", "Winter", "City Night", "Animal", "Car", "Sci Fi", "Ocean", "Waterfall", "Galaxy", "Mountain", "Retro", "Technology", "Popular", "LoopLight", "Tunnel"};

    public TemplateAdapter templateAdapter;
    public PlayerView playerView;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public BottomSheetBehavior bottomSheet;
    public LinearLayout bottomSheetLayout;

    public RelativeLayout replayContainer, loadingContainer;
    public Button useButton, unlockAdButton;
    public ImageButton replayButton;
    public AppCompatImageView creationButton;
    public SimpleExoPlayer player;
    public LinearLayout proControllerLayout;
    /**
     * Path the template task reads and parses; its starting value matches the first category.
     */
    public String templateFile = "Data/Travel.txt";

    /**
     * Parses templates in doInBackground and builds the list UI in onPostExecute, which runs on
     * the main thread after the parse ends.
     */
    public class LoadTemplatesTask extends AsyncTask<String, String, String> {
        public JSONArray jsonArray = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                // The loaded text goes through AppUtils.decrypt before parsing, and the result
                // must be a JSON object whose "templates" key holds an array.
                JSONObject jsonObject = new JSONObject(AppUtils.decrypt(GlobalAppData.loadAsset(MainActivity.this, MainActivity.this.templateFile)));
                // The list is replaced before the loop, so when an entry breaks parsing the
                // JSONException ends the loop and the items parsed before it stay in the list.
                MainActivity.this.templates = new ArrayList<>();
                this.jsonArray = jsonObject.getJSONArray("templates");
                for (int i = 0; i < this.jsonArray.length(); i++) {
                    JSONObject jSONObject = this.jsonArray.getJSONObject(i);
                    TemplateItem item = new TemplateItem();
                    // Every key is read with a strict getter, so a missing key or a wrong type in
                    // any entry throws instead of falling back to a default.
                    item.id = jSONObject.getInt("id");
                    item.isPro = jSONObject.getBoolean("isPro");
                    item.category = jSONObject.getString("category");
                    item.pictureId = jSONObject.getString("picture_id");
                    item.videoTiny = jSONObject.getString("video_tiny");
                    item.videoMedium = jSONObject.getString("video_medium");
                    item.videoWidthMedium = jSONObject.getInt("video_width_medium");
                    item.videoHeightMedium = jSONObject.getInt("video_height_medium");
                    item.videoSizeMedium = jSONObject.getInt("video_size_medium");
                    MainActivity.this.templates.add(item);
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // setupTemplateList already dismisses the dialog, so the check below normally
                // finds it hidden; both steps are wrapped so a failure never escapes the callback.
                MainActivity.setupTemplateList(MainActivity.this);
                if (MainActivity.this.progressDialog.isShowing()) {
                    MainActivity.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Static helper that takes the activity: it dismisses the progress dialog, then attaches a new
     * TemplateAdapter over templates to the recycler view and refreshes it.
     */
    public static void setupTemplateList(MainActivity mainActivity) {
        try {
            if (mainActivity.progressDialog.isShowing()) {
                mainActivity.progressDialog.dismiss();
            }
        } catch (Exception e2) {
        }
        try {
            RecyclerView recyclerView = (RecyclerView) mainActivity.findViewById(R.id.recyclerViewpixabay);
            mainActivity.recyclerView = recyclerView;
            // A span count of 1 lays the templates out in a single column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            mainActivity.recyclerView.setHasFixedSize(true);
            TemplateAdapter templateAdapter1 = new TemplateAdapter(mainActivity, mainActivity.templates);
            mainActivity.templateAdapter = templateAdapter1;
            mainActivity.recyclerView.setAdapter(templateAdapter1);
            mainActivity.recyclerView.invalidate();
            // Any exception during this setup is swallowed, which leaves the list empty with no
            // message to the user.
            mainActivity.templateAdapter.notifyDataSetChanged();
        } catch (Exception e3) {
        }
    }

    /**
     * Starts a load only when the network is available; otherwise it shows the internet warning,
     * runs no task and leaves templates as it was.
     */
    public final void loadTemplates() {
        try {
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                // A new dialog is built on every load and stored in progressDialog, which
                // onPostExecute later dismisses.
                createProgressDialog();
                try {
                    if (!this.progressDialog.isShowing()) {
                        this.progressDialog.show();
                    }
                } catch (Exception ignored) {
                }
                // The task takes no arguments and reads templateFile when doInBackground runs, not
                // when the task is queued.
                new LoadTemplatesTask().execute(new String[0]);
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a fresh dialog with a transparent background and the template progress layout;
     * because back and outside taps cannot cancel it, only code can dismiss it.
     */
    public final void createProgressDialog() {
        try {
            Dialog dialog = new Dialog(this, R.style.AlertDialogDanger);
            this.progressDialog = dialog;
            dialog.requestWindowFeature(1);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setContentView(R.layout.pixabay_progressview);
        } catch (Exception ignored) {
        }
    }

    /**
     * Created anew for each photo result and stopped through stopSegmentation; null until the
     * first pick.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public ImageView previewPane;
    /**
     * Decoded at the doubled preview bounds and shown in previewPane; it is also the input frame
     * for segmentation.
     */
    public Bitmap selectedBitmap;
    /**
     * Static, so the cropped foreground stays reachable after Activity_Create_Video starts; each
     * successful segmentation overwrites it.
     */
    public static Bitmap foregroundBitmap;

    /**
     * May be called before any analyzer exists; an IOException from stop is swallowed so callers
     * can still dismiss dialogs and show messages.
     */
    public void stopSegmentation() {
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * The picker's answer comes back through onActivityResult under REQUEST_PICK_IMAGE; a failure
     * to start it is ignored.
     */
    public void openPhotoSelection() {
        try {
            startActivityForResult(new Intent(this, PhotoSelectionActivity.class), REQUEST_PICK_IMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * Prepares a progressive source from the given URI string and plays as soon as it is ready;
     * the user-agent text is built from the fixed string "option".
     */
    public void loadVideo(String str) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "option"));
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(str)));
        player.setPlayWhenReady(true);
        // Registering here is what lets onPlayerStateChanged drive the overlays for this preview.
        player.addListener(this);
        // After loading starts, the loading overlay stays visible until onPlayerStateChanged
        // receives STATE_READY.
        replayContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shared failure path for segmentation: it stops the analyzer, closes the progress dialog if
     * it is showing and shows a short failure toast.
     */
    public static void showRenderError(MainActivity mainActivity) {
        mainActivity.stopSegmentation();
        if (mainActivity.progressDialog != null && mainActivity.progressDialog.isShowing()) {
            mainActivity.progressDialog.dismiss();
        }
        Toast.makeText(mainActivity.getApplicationContext(), "Rendering your photo Fail. Please try again. ", 0).show();
    }

    /**
     * STATE_BUFFERING shows the loading overlay, STATE_READY hides both overlays, and STATE_ENDED
     * shows the replay overlay. Other states leave the overlays as they are.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            this.loadingContainer.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            this.loadingContainer.setVisibility(View.GONE);
            this.replayContainer.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            this.replayContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != REQUEST_PICK_IMAGE) {
            return;
        }
        // Work starts only for result code -1 with a non-null intent; any other outcome shows no
        // dialog and leaves the fields unchanged.
        if (i2 == -1 && intent != null) {
            Dialog dialog = new Dialog(this, R.style.AlertDialogDanger);
            this.progressDialog = dialog;
            dialog.requestWindowFeature(1);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // Same setup as createProgressDialog but with the cutcut progress layout; it is shown
            // first so it covers both decoding and segmentation.
            this.progressDialog.setContentView(R.layout.cutcut_progressview);
            this.progressDialog.show();
            // The picker returns a file path in the imgUrl extra, which becomes a file URI here.
            this.selectedPath = intent.getStringExtra("imgUrl");
            File f = new File(selectedPath);
            imageUri = Uri.fromFile(f);
            if (imageUri != null) {
                if (maxWidth == null) {
                    View view = (View) previewPane.getParent();
                    maxWidth = view.getWidth();
                }
                Integer maxResolutionX = maxWidth;
                if (maxHeight == null) {
                    View view = (View) previewPane.getParent();
                    maxHeight = view.getHeight();
                }
                Integer maxResolutionY = maxHeight;
                Log.i("MainActivity", "height " +  maxResolutionY + ", width " + maxResolutionX);
                Pair<Integer, Integer> targetedSize = new Pair<>(maxResolutionX, maxResolutionY);
                // The decode target is twice each measured bound; for example a 540 by 960 parent
                // yields 1080 by 1920, which is what loadBitmap receives.
                int targetWidth = targetedSize.first * 2;
                int targetHeight = targetedSize.second * 2;
                selectedBitmap = AppUtils.loadBitmap(this ,imageUri, targetWidth, targetHeight);
                if (selectedBitmap != null)
                    Log.i("MainActivity",  "width " + selectedBitmap.getWidth() + ", height " + selectedBitmap.getHeight());
                previewPane.setImageBitmap(selectedBitmap);
            }
            // Exact mode is requested; the analyzer type value is passed as given.
            final MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            // Segmentation runs only when a bitmap was produced. Otherwise the progress dialog
            // shown above is closed and the user is asked to pick a picture.
            boolean isTransactorReady = (this.selectedBitmap == null) ? false : true;

            if (isTransactorReady) {
                // The frame wraps the bitmap that loadBitmap produced, so segmentation works at
                // that size rather than at the file's stored size.
                MLFrame frame = new MLFrame.Creator().setBitmap(selectedBitmap).create();
                segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                MLImageSegmentation segmentation = (MLImageSegmentation) obj;
                                // A result without a foreground (no subject found) is a failed render.
                                if (segmentation != null && segmentation.getForeground() != null) {
                                    foregroundBitmap = segmentation.getForeground();

                                    // Crop the foreground to the bounds of its non-transparent pixels
                                    int left = foregroundBitmap.getWidth(), top = foregroundBitmap.getHeight();
                                    // The box starts inverted, with left and top at the far edges
                                    // and right and bottom at zero, so the first opaque pixel sets
                                    // all four; the scan costs one getPixel per pixel, about 2.07
                                    // million for 1080 by 1920.
                                    int right = 0, bottom = 0;
                                    for (int x = 0; x < foregroundBitmap.getWidth(); x++) {
                                        for (int y = 0; y < foregroundBitmap.getHeight(); y++) {
                                            // Any pixel whose ARGB value is not exactly zero
                                            // counts as part of the subject, faint edge pixels
                                            // included.
                                            if (foregroundBitmap.getPixel(x, y) != Color.TRANSPARENT) {
                                                // For example, on a 100 by 80 foreground whose
                                                // opaque pixels span x 10 to 59 and y 5 to 44, the
                                                // box ends at left 10, right 59, top 5 and bottom
                                                // 44, giving a 50 by 40 crop.
                                                if (top > y) top = y;
                                                if (bottom < y) bottom = y;
                                                if (left > x) left = x;
                                                if (right < x) right = x;
                                            }
                                        }
                                    }
                                    // The bounds are inclusive, so the last column and row count.
                                    int width = right - left + 1, height = bottom - top + 1;
                                    // A fully transparent foreground leaves left = width and right
                                    // = 0, so width is not positive and the uncropped bitmap is
                                    // kept.
                                    if (width > 0 && height > 0)
                                        foregroundBitmap = Bitmap.createBitmap(foregroundBitmap, left, top, width, height);
                                    // The analyzer and the dialog are released before navigating,
                                    // so the next screen does not open under the progress dialog.
                                    stopSegmentation();
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    if (foregroundBitmap != null) {
                                        // These extras use the same keys and values that onClick
                                        // returns in pick-for-result mode, so both consumers read
                                        // one format.
                                        Intent intent = new Intent(getApplicationContext(), Activity_Create_Video.class);
                                        intent.putExtra("Selected_Path", selectedPath);
                                        intent.putExtra("video_medium", selectedTemplate.videoMedium);
                                        intent.putExtra("video_height_medium", selectedTemplate.videoHeightMedium);
                                        intent.putExtra("video_width_medium", selectedTemplate.videoWidthMedium);
                                        intent.putExtra("video_size_medium", selectedTemplate.videoSizeMedium);

                                        // The output name joins category and id, for example
                                        // category Travel with id 12 gives Travel_12.mp4.
                                        intent.putExtra("File_Name", selectedTemplate.category + "_" + selectedTemplate.id + ".mp4");
                                        startActivity(intent);

                                    } else {
                                        stopSegmentation();
                                        Toast.makeText(getApplicationContext(), "Please try again...", 0).show();
                                    }
                                } else {
                                    showRenderError(MainActivity.this);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Analyzer failures take the same path as a result without a
                                // foreground, so the user sees one failure message either way.
                                showRenderError(MainActivity.this);
                            }
                        });
            } else {
                this.progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // When getState() is 3, back only calls setState(5) and stays here. In pick-for-result mode,
            // back clears the flag and returns code 0 with an empty intent.
            if (this.bottomSheet.getState() == 3) {
                this.bottomSheet.setState(5);
            } else if (GlobalAppData.pickTemplateForResult.booleanValue()) {
                // The flag is cleared before finishing, so a later visit starts outside
                // pick-for-result mode unless the flag is set again.
                GlobalAppData.pickTemplateForResult = Boolean.FALSE;
                setResult(0, new Intent());
                finish();
            } else {
                // In this branch back opens Slash_activty_minscren with the given flags and
                // finishes this activity instead of returning to a previous screen.
                Intent intent = new Intent(this, Slash_activty_minscren.class);
                intent.setFlags(32768);
                intent.addFlags(67108864);
                startActivity(intent);
                finish();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        try {
            // Errors from GlobalAppData.manager.prepare are ignored so layout setup continues.
            GlobalAppData.manager.prepare();
        } catch (Exception e2) {
        }
        previewPane = findViewById(R.id.previewPane);

        this.bottomSheetLayout = (LinearLayout) findViewById(R.id.bottom_sheet_template_picker);

        // The behavior is attached to the template picker layout; onBackPressed and onPostResume
        // read and change its state.
        this.bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);

        playerView = findViewById(R.id.player_template);
        replayContainer = findViewById(R.id.bs_template_replay_container);
        loadingContainer = findViewById(R.id.bs_template_loading_container);
        useButton = findViewById(R.id.bs_template_use_btn);
        creationButton = findViewById(R.id.ceation);
        replayButton = findViewById(R.id.bs_template_replay_btn);
        unlockAdButton = findViewById(R.id.bs_template_unlock_with_ad);
        proControllerLayout = findViewById(R.id.bs_template_pro_template_controller);


        // setState(5) here is the same call onBackPressed and onPostResume make when getState() is 3.
        this.bottomSheet.setHideable(true);
        this.bottomSheet.setState(5);

        // All four buttons route to onClick, which switches on the view id.
        useButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        unlockAdButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        Context context = getApplicationContext();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Built with the application context; onStop only stops it and onDestroy releases it.
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, new DefaultLoadControl());


        playerView.setPlayer(player);
        // With the on-screen controls off, restarting the preview is handled by the replay overlay
        // and onClick.
        playerView.setUseController(false);

        try {
            this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            for (int i = 0; i < categories.length; i++) {
                TabLayout.Tab newTab = this.tabLayout.newTab();
                newTab.setText(categories[i]);
                newTab.setTag(categories[i]);
                // Passing true only while the tab count is zero selects the first category's tab
                // and leaves the others unselected.
                this.tabLayout.addTab(newTab, this.tabLayout.getTabCount() == 0);
                // Each tab gets a custom view inflated from tab_custom_category whose text view
                // shows the category name.
                View inflate = getLayoutInflater().inflate(R.layout.tab_custom_category, (ViewGroup) null);
                TabLayout.Tab h = this.tabLayout.getTabAt(i);
                ((TextView) inflate.findViewById(R.id.tab)).setText(categories[i].toString());
                if (h != null) {
                    h.setCustomView(inflate);
                }
            }
            // The TabLayout's first child holds the tab views; every tab except the last gets a 20
            // pixel right margin, so no gap follows the last tab.
            ViewGroup viewGroup = (ViewGroup) this.tabLayout.getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount() - 1; i++) {
                ((ViewGroup.MarginLayoutParams) viewGroup.getChildAt(i).getLayoutParams()).rightMargin = 20;
            }
            // The listener is attached after the tabs exist, so selecting the first tab during
            // setup does not reach it.
            this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
            // loadTemplates sits in the same try as the tab setup, so it runs only if the tabs
            // were built without an exception.
            loadTemplates();
        } catch (Exception e4){
        }

        try {
            // Each footer link gets its own listener object holding this activity; an exception
            // from any of them is caught and the links after it are skipped.
            findViewById(R.id.lin_ShareApp).setOnClickListener(new ShareAppClickListener(this));
            findViewById(R.id.lin_AD_Bottom).setOnClickListener(new AdBannerClickListener(this));
            findViewById(R.id.lin_MoreAPp).setOnClickListener(new MoreAppClickListener(this));
            findViewById(R.id.lin_RateApp).setOnClickListener(new RateAppClickListener(this));
        } catch (Exception e5) {
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("MainActivity", "onDestroy()...");
        // Frees the player created in onCreate; it must not be used after this call.
        player.release();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Returning to this screen with the sheet at state 3 puts it back to 5, the state onCreate
        // starts it in.
        if (this.bottomSheet.getState() == 3) {
            this.bottomSheet.setState(5);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the URI and the measured bounds are saved, and each bound is skipped while still
        // null, so a missing key means it was never measured.
        bundle.putParcelable(KEY_CUTCUT_URI, imageUri);
        Integer num = maxWidth;
        if (num != null) {
            bundle.putInt(KEY_CUTCUT_MAX_WIDTH, num);
        }
        Integer num2 = maxHeight;
        if (num2 != null) {
            bundle.putInt(KEY_CUTCUT_MAX_HEIGHT, num2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // Stops the preview once the activity is no longer visible; a stopped player has to be
            // prepared again, which loadVideo does.
            player.stop(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bs_template_replay_btn:
                replayContainer.setVisibility(View.GONE);
                // Seeking to position 0 of the current window restarts the preview; playWhenReady
                // is still true from loadVideo, so playback resumes without another call.
                player.seekTo(player.getCurrentWindowIndex(), 0);
                return;
            case R.id.bs_template_use_btn:
                // The use button needs the network even in pick-for-result mode and shows the same
                // warning as loadTemplates when offline.
                if (!GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // In pick-for-result mode the selected template goes back to the caller with
                    // result code -1 and this activity finishes; selectedPath is whatever the last
                    // photo pick left, which may be null.
                    if (GlobalAppData.pickTemplateForResult.booleanValue()) {
                        Intent intent = new Intent();
                        intent.putExtra("Selected_Path", selectedPath);
                        intent.putExtra("video_medium", this.selectedTemplate.videoMedium);
                        intent.putExtra("video_height_medium", this.selectedTemplate.videoHeightMedium);
                        intent.putExtra("video_width_medium", this.selectedTemplate.videoWidthMedium);
                        intent.putExtra("video_size_medium", this.selectedTemplate.videoSizeMedium);
                        intent.putExtra("File_Name", selectedTemplate.category + "_" + selectedTemplate.id + ".mp4");

                        setResult(-1, intent);
                        finish();
                        return;
                    }
                    // Outside that mode the flow continues at the photo picker and then in
                    // onActivityResult.
                    openPhotoSelection();
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.ceation:
                try {
                    // GlobalAppData.fromCreation is set to true before VideoCreationActivity
                    // starts; any exception ends the click without a message.
                    GlobalAppData.fromCreation = Boolean.TRUE;
                    startActivity(new Intent(this, VideoCreationActivity.class));
                    return;
                } catch (Exception e2) {
                    return;
                }
            default:
                return;
        }
    }

}
