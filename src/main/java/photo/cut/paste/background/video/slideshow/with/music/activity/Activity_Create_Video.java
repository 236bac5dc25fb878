/*
 * Lets the user place cut-out pictures as stickers over a looping background video, tone the
 * selected sticker with GPU filters, add looping music, and snapshot the result for export.
 * onCreate reads the video and size extras, builds the tick-marked slider, loads the video through
 * downloadVideo and setVideoSource, and adds MainActivity.foregroundBitmap as the first sticker. A
 * touch handled in dispatchTouchEvent selects a sticker: its bitmap is kept in baseBitmap and
 * loaded into gpuImageView, and applyFilters then writes a filtered copy back onto that sticker
 * from the level fields. A picture picked in another screen goes through image segmentation and
 * trimTransparent before addStickerFromBitmap places it. Export draws the sticker container into
 * the static exportBitmap at the video size and starts Activity_Progress with the video path and
 * duration.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;


import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;
import photo.cut.paste.background.video.slideshow.with.music.common.PassThroughFilter;
import photo.cut.paste.background.video.slideshow.with.music.download.VideoDownloadFragment;
import photo.cut.paste.background.video.slideshow.with.music.download.VideoDownloader;
import photo.cut.paste.background.video.slideshow.with.music.listener.SeekBarListener;
import photo.cut.paste.background.video.slideshow.with.music.listener.VideoDownloadListener;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.PhotoSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.sticker.BitmapUtils;
import photo.cut.paste.background.video.slideshow.with.music.sticker.DimenUtils;
import photo.cut.paste.background.video.slideshow.with.music.sticker.StickerCallback;
import photo.cut.paste.background.video.slideshow.with.music.sticker.StickerView;

public class Activity_Create_Video extends AppCompatActivity implements View.OnClickListener {
    /**
     * Unfiltered bitmap of the selected sticker, saved when it is selected; the cancel button and
     * the next selection put it back on the sticker, and sampleRequestCode results re-add it as a
     * sticker.
     */
    public static Bitmap baseBitmap;
    /**
     * Snapshot of the sticker container made on export; static, so it is still held after this
     * activity finishes.
     */
    public static Bitmap exportBitmap;
    /**
     * Static GPU view that holds the selected sticker's source image; applyFilters sets its filter
     * and reads the filtered bitmap from it.
     */
    public static GPUImageView gpuImageView;
    /**
     * Request code matched in onActivityResult to replace the selected sticker with a new sticker
     * made from baseBitmap.
     */
    public static int sampleRequestCode = 2020;
    public Button cancelFilterButton;
    public Button applyFilterButton;
    public Button shadowButton;
    public Button contrastButton1;
    public Button exportButton;
    public Button exposureButton;
    public Button highlightButton;
    public Button imageButton;
    public Button playButton;
    public Button sharpenButton;
    public Button temperatureButton1;
    public Button videoButton;
    public Button songButton;

    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Local path of the video being shown; null until setVideoSource runs, and while null the play
     * button does nothing.
     */
    public String videoPath;

    /**
     * Looping player for the chosen music; a new pick releases and replaces it, and onDestroy
     * releases it.
     */
    public MediaPlayer musicPlayer;
    /**
     * The player that VideoView hands to its prepared callback; kept so the video's own sound can
     * be muted or paused.
     */
    public MediaPlayer videoAudioPlayer;
    public String fileName;
    public Bitmap mainBitmap;
    public VideoDownloadFragment videoDownloadFragment;
    public VideoView videoView;
    public Dialog progressDialog;
    public GlobalAppData appData;

    /**
     * Sticker whose bitmap the filters act on; set on selection in dispatchTouchEvent and cleared
     * by the apply button.
     */
    public StickerView selectedSticker;
    /**
     * Static path of the last chosen picture, first from the "Selected_Path" extra and later from
     * a picked image; each new sticker is tagged with it.
     */
    public static String selectedPath;
    public static Uri imageUri;
    /**
     * Bundle keys for the picked image Uri and the measured preview bounds written in
     * onSaveInstanceState.
     */
    private static final String KEY_CUTCUT_URI = "KEY_CUTCUT_URI";
    private static final String KEY_CUTCUT_MAX_WIDTH = "KEY_CUTCUT_MAX_WIDTH";
    private static final String KEY_CUTCUT_MAX_HEIGHT = "KEY_CUTCUT_MAX_HEIGHT";
    public Bitmap previewBitmap;
    /**
     * True after one tap on a sticker's content; a second tap within 300 ms of lastTapTime counts
     * as a double tap.
     */
    public boolean doubleTapPending = false;

    /**
     * Which adjustment the slider edits: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow,
     * 6 temperature, 7 vignette; it picks the label offset and the effect name.
     */
    public int editMode = 0;
    public TextView effectNameText;
    /**
     * Set on a finger-down that lands on any sticker, so the finger-up in the video area does not
     * clear focus.
     */
    public boolean stickerTouched;
    public RelativeLayout stickerViewLayout;
    public RelativeLayout stickerContainer;
    /**
     * Slider geometry set in onCreate: centerX is half the screen width, sliderStep the pixel gap
     * between ticks, thumbSize the thumb edge.
     */
    public int centerX;
    public long lastTapTime;
    public LinearLayout photoEffectLayout;
    public RelativeLayout sliderLayout1;
    public SeekBar sliderSeekBar1;
    public TextView sliderValueText1;
    public int sliderStep;
    public int thumbSize;
    public RelativeLayout topLayout;
    /**
     * Video length in whole seconds, 10 until the video is prepared; passed to Activity_Progress
     * on export.
     */
    public float videoDuration = 10.0f;
    public FrameLayout videoContainer;
    public int videoHeight;
    /**
     * Request code for picking another background video; the result re-runs downloadVideo.
     */
    public int videoRequestCode = 1000;

    public int videoWidth;
    /**
     * Adjustment levels are slider positions; exposure and temperature are neutral at 6, the
     * middle of the 13 ticks, and the others are neutral at 0, so applyFilters skips any filter
     * whose level is neutral.
     */
    public int exposureLevel = 6;
    public int contrastLevel = 0;
    public int sharpenLevel = 0;
    public int highlightLevel = 0;
    public int shadowLevel = 0;
    public int temperatureLevel = 6;
    /**
     * Request code for PhotoSelectionActivity; its result starts segmentation of the chosen
     * picture.
     */
    public int cutRequestCode = 2040;
    public int screenHeight;
    public int screenWidth;
    public String mediumVideoPath;

    /**
     * Makes every StickerView child unfocusable, which the hit tests in dispatchTouchEvent require
     * before a handle responds, and hides the effect panel (4 is INVISIBLE); with no stickers the
     * panel is left as it is.
     */
    public final void clearStickerFocus() {
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            try {
                if (this.stickerContainer.getChildAt(i) instanceof StickerView) {
                    this.stickerContainer.getChildAt(i).setFocusable(false);
                    this.photoEffectLayout.setVisibility(4);
                }
            } catch (Exception e) {
                Log.i("Photos focus", e.getMessage());
            }
        }
        Log.e("Sticker Focus", "Sticker Focus");
    }

    /**
     * Adds a new full-size StickerView, scales the bitmap so its longer side is half of
     * screenHeight, and places it with a translation matrix; the sticker is not selected or
     * focused here.
     */
    public final void addStickerFromBitmap(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this, true);
        // -1 is MATCH_PARENT; rules 8 and 6 are ALIGN_BOTTOM and ALIGN_TOP, tying the sticker's
        // top and bottom to the recycler view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(8, R.id.rel_recyclerView);
        layoutParams.addRule(6, R.id.rel_recyclerView);
        this.stickerContainer.addView(stickerView, layoutParams);
        Bitmap scaled;
        // Landscape or square bitmaps fix the width at size, others fix the height, keeping the
        // aspect ratio; for example 800x400 with screenHeight 1920 gives size 960 and a 960x480
        // result.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int size = this.screenHeight / 2;
            scaled = BitmapUtils.scaleBitmap(bitmap, size, bitmap.getHeight() * size / bitmap.getWidth());
        } else {
            int size = this.screenHeight / 2;
            scaled = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() * size / bitmap.getHeight(), size);
        }
        stickerView.bitmap = scaled;
        // The sticker starts at its scaled size with no extra zoom.
        stickerView.scale = 1.0f;
        float width = scaled.getWidth();
        float height = stickerView.bitmap.getHeight();
        try {
            // Corner points followed by the center point of the bitmap
            stickerView.srcPoints = new float[]{0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height, stickerView.bitmap.getWidth() / 2.0f, stickerView.bitmap.getHeight() / 2.0f};
            stickerView.srcRect = new RectF(0.0f, 0.0f, width, height);
            // Ten floats, room for the five mapped points of srcPoints.
            stickerView.dstPoints = new float[10];
            stickerView.dstRect = new RectF();
            stickerView.matrix = new Matrix();
            // Centers the bitmap inside a square of the screen dimension on both axes; with a
            // dimension of 1080 and a 960-wide bitmap the x offset is (1080 - 960) / 2 = 60.
            stickerView.matrix.postTranslate(((float) DimenUtils.getScreenDimension(stickerView.getContext()) - stickerView.bitmap.getWidth()) / 2.0f,
                    ((float) DimenUtils.getScreenDimension(stickerView.getContext()) - stickerView.bitmap.getHeight()) / 2.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redraws the sticker now that its bitmap, points and matrix are set.
        stickerView.postInvalidate();
        stickerView.setTag(selectedPath);
    }

    /**
     * Builds one filter group from the five adjustment levels and renders it on gpuImageView, then
     * copies the filtered bitmap onto the selected sticker. The source is the image last given to
     * gpuImageView, so each call starts from the same picture rather than stacking on the previous
     * result. Errors are swallowed.
     */
    public void applyFilters() {
        try {
            boolean shouldUpdate = false;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            if (this.exposureLevel != 6) {
                shouldUpdate = true;
                // Higher levels lower gamma and brighten: level 8 gives 2 - (0.2 + 1) = 0.8 and
                // level 4 gives 1.2.
                float gamma = 2.0f - ((this.exposureLevel - 6) * 0.1f + 1.0f);
                GPUImageGammaFilter exposureFilter = new GPUImageGammaFilter();
                exposureFilter.setGamma(gamma);
                filterGroup.addFilter(exposureFilter);
            }
            if (this.contrastLevel != 0) {
                shouldUpdate = true;
                // Contrast grows by 0.1 per step: level 5 gives 1.5.
                float contrast = this.contrastLevel * 0.1f + 1.0f;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                contrastFilter.setContrast(contrast);
                filterGroup.addFilter(contrastFilter);
            }
            if (this.sharpenLevel != 0) {
                shouldUpdate = true;
                // Level 3 gives a sharpness of 0.3.
                float sharpness = this.sharpenLevel * 0.1f;
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(sharpness);
                filterGroup.addFilter(sharpenFilter);
            }
            // Highlights and shadows share one filter, added when either level is off zero: level
            // 5 gives highlights 1 - 0.4 = 0.6 and shadows 0.4.
            if (this.highlightLevel != 0 || this.shadowLevel != 0) {
                shouldUpdate = true;
                float highlights = 1.0f - this.highlightLevel * 0.08f;
                float shadows = this.shadowLevel * 0.08f;
                GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
                highlightShadowFilter.setHighlights(highlights);
                highlightShadowFilter.setShadows(shadows);
                filterGroup.addFilter(highlightShadowFilter);
            }
            if (this.temperatureLevel != 6) {
                shouldUpdate = true;
                // Cooler steps are finer than warmer ones
                int step = this.temperatureLevel < 6 ? 200 : 400;
                // Centered on 5000: level 3 gives -3 * 200 + 5000 = 4400, level 9 gives 3 * 400 +
                // 5000 = 6200.
                float temperature = (this.temperatureLevel - 6) * step + 5000.0f;
                GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
                whiteBalanceFilter.setTemperature(temperature);
                filterGroup.addFilter(whiteBalanceFilter);
            }
            // Filters are applied in the order gamma, contrast, sharpen, highlight/shadow, white
            // balance.
            if (shouldUpdate) {
                gpuImageView.setFilter(filterGroup);
                gpuImageView.requestRender();
                if (this.selectedSticker != null) {
                    this.selectedSticker.bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    this.selectedSticker.postInvalidate();
                }
                return;
            }
            // With every level neutral a pass-through filter is set, so the sticker gets back an
            // unfiltered copy of the source.
            gpuImageView.setFilter(new PassThroughFilter());
            gpuImageView.requestRender();
            if (this.selectedSticker != null) {
                this.selectedSticker.bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                this.selectedSticker.postInvalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves the slider to progress i and writes the level as shown to the user: exposure and
     * temperature subtract 6 so their neutral reads 0, the others show i itself.
     */
    public void updateSliderValue(int i) {
        try {
            this.sliderSeekBar1.setProgress(i);
            if (this.editMode == 1) {
                this.sliderValueText1.setText(String.valueOf(i - 6));
            } else if (this.editMode == 2) {
                this.sliderValueText1.setText(String.valueOf(i - 0));
            } else if (this.editMode == 3) {
                this.sliderValueText1.setText(String.valueOf(i - 0));
            } else if (this.editMode == 4) {
                this.sliderValueText1.setText(String.valueOf(i - 0));
            } else if (this.editMode == 5) {
                this.sliderValueText1.setText(String.valueOf(i - 0));
            } else if (this.editMode == 6) {
                this.sliderValueText1.setText(String.valueOf(i - 6));
            } else if (this.editMode == 7) {
                this.sliderValueText1.setText(String.valueOf(i - 0));
            }
            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) this.sliderValueText1.getLayoutParams();
            // Places the label over the thumb: left margin = centerX - thumbSize + (i - 6) *
            // sliderStep; with a 1080 px screen and a 90 px thumb, sliderStep is 75 and i = 8
            // gives 540 - 90 + 150 = 600.
            marginLayoutParams.setMargins((this.centerX - this.thumbSize) + ((i - 6) * this.sliderStep), DimenUtils.dpToPx(this, 5.0f), 0, 0);
            this.sliderValueText1.setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the name of the adjustment chosen by editMode; values outside 1 to 7 leave the text
     * unchanged.
     */
    public void updateEffectName() {
        try {
            if (this.editMode == 1) {
                this.effectNameText.setText(getResources().getString(R.string.editexposure));
            } else if (this.editMode == 2) {
                this.effectNameText.setText(getResources().getString(R.string.editcontrast));
            } else if (this.editMode == 3) {
                this.effectNameText.setText(getResources().getString(R.string.editsharpen));
            } else if (this.editMode == 4) {
                this.effectNameText.setText(getResources().getString(R.string.edithightlightsave));
            } else if (this.editMode == 5) {
                this.effectNameText.setText(getResources().getString(R.string.editshadowsave));
            } else if (this.editMode == 6) {
                this.effectNameText.setText(getResources().getString(R.string.edittemperature));
            } else if (this.editMode == 7) {
                this.effectNameText.setText(getResources().getString(R.string.editvignette));
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Loads an anchored adaptive banner whose width is the screen width in dp; for example 1080
     * pixels at density 3 asks for a 360 dp banner.
     */
    public final void loadAdBanner() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density)));
        adView.loadAd(adRequest);
    }

    /**
     * On finger-down, finds which sticker is under the touch and selects it or starts its editing;
     * on finger-up in the video area without a sticker hit, clears focus; then passes the event
     * on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int x;
        int y;
        boolean ret = false;
        // Action 0 is ACTION_DOWN; coordinates are turned into the sticker container's space
        // before hit testing.
        if (motionEvent.getAction() == 0) {
            this.stickerTouched = false;

            x = ((int) motionEvent.getX()) - AppUtils.getWindowX(this.stickerContainer);
            y = ((int) motionEvent.getY()) - AppUtils.getWindowY(this.stickerContainer);
            // Walks from the last child, the top-most drawn, down to the first, so the sticker on
            // top is tested first.
            for (int i = this.stickerContainer.getChildCount() - 1; i >= 0; i--) {
                try {
                    if (this.stickerContainer.getChildAt(i) instanceof StickerView) {
                        StickerView sticker = (StickerView) this.stickerContainer.getChildAt(i);
                        // Body, rotate and delete handles respond only on the focused sticker, and
                        // a hit stops the search.
                        if (sticker.hitTestBody((float) x, (float) y) && sticker.isFocusable()) {
                            this.stickerTouched = true;
                            break;
                        } else if (sticker.hitTestRotate((float) x, (float) y) && sticker.isFocusable()) {
                            this.stickerTouched = true;
                            break;
                        } else if (sticker.hitTestText((float) x, (float) y) && sticker.isFocusable()) {
                            this.stickerTouched = true;
                            if (!sticker.getText().equals("")) {
                                sticker.setEdit(true);
                            }
                        } else if (sticker.hitTestDelete((float) x, (float) y) && sticker.isFocusable()) {
                            this.stickerTouched = true;
                            break;
                        } else if (sticker.getContentRect().contains((float) x, (float) y)) {
                            this.stickerTouched = true;
                            if (!sticker.isFocusable()) {
                                clearStickerFocus();
                                // Before switching, the previous sticker gets back its unfiltered
                                // bitmap, and baseBitmap then takes the new sticker's bitmap.
                                if (baseBitmap != null && this.selectedSticker != null) {
                                    StickerView previous = this.selectedSticker;
                                    previous.bitmap = baseBitmap;
                                    previous.postInvalidate();
                                    clearStickerFocus();
                                }
                                this.selectedSticker = sticker;
                                sticker.setCallBackListner(new StickerCallback() {
                                });
                                if (this.selectedSticker.bitmap != null) {
                                    baseBitmap = this.selectedSticker.bitmap;
                                    gpuImageView.setImage(this.selectedSticker.bitmap);
                                }
                                sticker.setFocusable(true);
                                // 0 is VISIBLE: the effect panel shows while a sticker is
                                // selected.
                                photoEffectLayout.setVisibility(0);
                                sticker.bringToFront();
                            }
                            // A second tap within 300 ms opens the sticker text for editing
                            if (!this.doubleTapPending || System.currentTimeMillis() - this.lastTapTime > 300) {
                                this.doubleTapPending = true;
                                this.lastTapTime = System.currentTimeMillis();
                            } else {
                                this.doubleTapPending = false;
                                if (!sticker.getText().equals("")) {
                                    sticker.setEdit(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
        // Action 1 is ACTION_UP; the test area spans the top layout and video view bounds and
        // reaches 200 pixels further down.
        if (motionEvent.getAction() == 1) {
            Rect videoRect = new Rect(0, this.topLayout.getTop() + this.videoView.getTop(), this.topLayout.getRight() + this.videoView.getRight(), this.topLayout.getBottom() + this.videoView.getBottom() + 200);
            if (!this.stickerTouched && videoRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                clearStickerFocus();
            }
        }
        // Errors from normal dispatch are swallowed and the event is then reported as not handled.
        try {
            ret = super.dispatchTouchEvent(motionEvent);
        } catch (Exception e2) {
        }
        return ret;
    }

    /**
     * Sets up ads, the slider and filter buttons, the media buttons and the first sticker, then
     * starts loading the background video named by the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_create_video);
        // Ad setup sits in its own try, so an ad failure does not stop the rest of onCreate.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            this.adView = new AdView(this);
            this.adView.setAdUnitId(getResources().getString(R.string.ads_banners));
            this.adContainer.addView(this.adView);
            loadAdBanner();
        } catch (Exception e) {
        }
        this.appData = GlobalAppData.instance;
        // No music is chosen yet, so the play button and onPause leave the music player alone.
        this.appData.hasMusic = false;
        GlobalAppData.editorFlag = Boolean.FALSE;
        File dir = new File(AudioFileUtils.outputDir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.screenWidth = DimenUtils.getScreenDimension(this);
        this.screenHeight = DimenUtils.getScreenDimension(this);
        // The intent must carry extras, since getExtras() is dereferenced directly; the video size
        // defaults to 1280x720.
        Intent intent = getIntent();
        selectedPath = intent.getExtras().getString("Selected_Path");
        this.mediumVideoPath = intent.getExtras().getString("video_medium");
        this.videoWidth = intent.getIntExtra("video_width_medium", 1280);
        this.videoHeight = intent.getIntExtra("video_height_medium", 720);
        // The size extra is read and not kept.
        intent.getIntExtra("video_size_medium", 3476578);
        this.previewImageView = findViewById(R.id.previewPane);
        this.photoEffectLayout = findViewById(R.id.photoeffect);
        this.photoEffectLayout.setVisibility(4);
        this.videoContainer = findViewById(R.id.frameLayout2);
        this.videoView = findViewById(R.id.video_view);
        this.topLayout = findViewById(R.id.relative_top);
        this.exportButton = findViewById(R.id.export);
        this.stickerContainer = findViewById(R.id.pcpe_editor_main_btm);
        this.stickerViewLayout = (RelativeLayout) findViewById(R.id.pcpe_editor_rel_stickerview);
        this.imageButton = findViewById(R.id.imagebuttons);
        this.videoButton = findViewById(R.id.videobuttons);
        this.songButton = findViewById(R.id.songbuttons);
        this.playButton = (Button) findViewById(R.id.playbuttons);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuview);
        // The foreground bitmap left by MainActivity becomes the first filter source and, further
        // down, the first sticker.
        Bitmap resultBitmap = MainActivity.foregroundBitmap;
        if (resultBitmap != null) {
            this.mainBitmap = resultBitmap;
            gpuImageView.setImage(resultBitmap);
        }
        this.exposureButton = (Button) findViewById(R.id.ivchangeexposure);
        this.contrastButton1 = (Button) findViewById(R.id.ivchangecontrast);
        this.sharpenButton = (Button) findViewById(R.id.ivchangesharpen);
        this.temperatureButton1 = (Button) findViewById(R.id.ivchangetemperature);
        this.highlightButton = (Button) findViewById(R.id.ivchangehighlight);
        this.shadowButton = (Button) findViewById(R.id.ivchangeshadow);
        this.cancelFilterButton = findViewById(R.id.cancel_Fillter);
        this.applyFilterButton = findViewById(R.id.Apply_final_filter);
        this.effectNameText = findViewById(R.id.txt_effect_name);
        this.sliderValueText1 = findViewById(R.id.tvslider);
        this.sliderSeekBar1 = findViewById(R.id.sbslider);
        this.sliderLayout1 = (RelativeLayout) findViewById(R.id.rlslider);
        try {
            Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall_black);
            Bitmap tiny = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall_black);
            this.thumbSize = DimenUtils.dpToPx(this, 30.0f);
            BitmapDrawable normalThumb = new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(thumbBitmap, this.thumbSize, this.thumbSize));
            this.sliderSeekBar1.setThumb(normalThumb);
            // Tick marks are a third of the thumb size and sit just below the thumb.
            int tinySize = this.thumbSize / 3;
            int topMargin = this.thumbSize + tinySize;
            this.centerX = this.screenWidth / 2;
            // Twelve gaps share the width left after one thumb size on each side; with a 1080 px
            // screen and a 90 px thumb each gap is 75 px.
            this.sliderStep = (this.screenWidth - (this.thumbSize * 2)) / 12;
            // The first tick is centered at thumbSize and each next one moves by sliderStep, so
            // the thirteenth lands near screenWidth - thumbSize.
            int leftMargin = this.thumbSize - (tinySize / 2);
            // Tick marks, one per slider step
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tinySize, tinySize);
                layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                ImageView img = new ImageView(this);
                img.setLayoutParams(layoutParams);
                img.setImageBitmap(tiny);
                this.sliderLayout1.addView(img);
                leftMargin += this.sliderStep;
            }
            this.sliderSeekBar1.bringToFront();
            this.sliderSeekBar1.setOnSeekBarChangeListener(new SeekBarListener(this));
        } catch (Exception e2) {
        }
        // The slider opens on exposure.
        this.editMode = 1;
        updateSliderValue(this.exposureLevel);
        updateEffectName();
        this.exposureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reloads the selected sticker's current bitmap into the filter view; this reads
                // selectedSticker directly, so a sticker is expected to be selected.
                Bitmap bitmap = Activity_Create_Video.this.selectedSticker.bitmap;
                if (bitmap != null) {
                    Activity_Create_Video.gpuImageView.setImage(bitmap);
                }
                Activity_Create_Video.this.editMode = 1;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.exposureLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.contrastButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.this.editMode = 2;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.contrastLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.sharpenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.this.editMode = 3;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.sharpenLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.highlightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.this.editMode = 4;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.highlightLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.shadowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.this.editMode = 5;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.shadowLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.temperatureButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.this.editMode = 6;
                Activity_Create_Video.this.updateSliderValue(Activity_Create_Video.this.temperatureLevel);
                Activity_Create_Video.this.updateEffectName();
            }
        });
        this.cancelFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Puts the unfiltered bitmap back on the selected sticker and drops focus;
                // selectedSticker stays set.
                Bitmap bitmap = Activity_Create_Video.baseBitmap;
                if (bitmap != null) {
                    StickerView sticker = Activity_Create_Video.this.selectedSticker;
                    if (sticker != null) {
                        sticker.bitmap = bitmap;
                        sticker.postInvalidate();
                        Activity_Create_Video.this.clearStickerFocus();
                    }
                }
            }
        });
        this.applyFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing selectedSticker keeps the filtered bitmap, because the next selection
                // only restores baseBitmap onto a non-null selectedSticker.
                Activity_Create_Video.this.selectedSticker = null;
                Activity_Create_Video.this.clearStickerFocus();
            }
        });
        this.stickerViewLayout.setOnClickListener(this);
        this.exportButton.setOnClickListener(this);
        // fileName must be set before downloadVideo, which uses it to find the cached copy of the
        // video.
        VideoDownloader.fileName = this.fileName = intent.getExtras().getString("File_Name");
        if (!AudioFileUtils.tempDir.exists()) {
            AudioFileUtils.tempDir.mkdirs();
        }
        downloadVideo(this.mediumVideoPath);
        // Adds the foreground bitmap as a sticker when one exists.
        Bitmap stickerBitmap = MainActivity.foregroundBitmap;
        if (stickerBitmap != null) {
            addStickerFromBitmap(stickerBitmap);
        }
        this.imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.resetStickerFocus(Activity_Create_Video.this);
                Intent intent = new Intent(Activity_Create_Video.this, PhotoSelectionActivity.class);
                Activity_Create_Video.this.startActivityForResult(intent, Activity_Create_Video.this.cutRequestCode);
            }
        });
        this.videoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.resetStickerFocus(Activity_Create_Video.this);
                // Choosing a new background needs a network connection; the flag tells
                // MainActivity to return a result and is reset when it comes back.
                if (GlobalAppData.isNetworkAvailable(Activity_Create_Video.this.getApplicationContext())) {
                    GlobalAppData.pickTemplateForResult = Boolean.TRUE;
                    Intent intent = new Intent(Activity_Create_Video.this, MainActivity.class);
                    Activity_Create_Video.this.startActivityForResult(intent, Activity_Create_Video.this.videoRequestCode);
                    return;
                }
                // 0 is LENGTH_SHORT.
                Toast.makeText(Activity_Create_Video.this, Activity_Create_Video.this.getResources().getString(R.string.internet_warning1), 0).show();
            }
        });
        this.songButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.resetStickerFocus(Activity_Create_Video.this);
                Activity_Create_Video.this.startActivityForResult(new Intent(Activity_Create_Video.this, MusicSelectionActivity.class), 101);
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Create_Video.resetStickerFocus(Activity_Create_Video.this);
                // Restarts the video from the beginning; nothing plays until a video path is set.
                if (Activity_Create_Video.this.videoPath != null) {
                    Activity_Create_Video.this.videoView.seekTo(0);
                    Activity_Create_Video.this.videoView.start();
                    if (Activity_Create_Video.this.appData.hasMusic) {
                        // With music chosen, the video's own audio is silenced, and the music track
                        // is started.
                        if (Activity_Create_Video.this.videoAudioPlayer != null) {
                            Activity_Create_Video.this.videoAudioPlayer.setVolume(0.0f, 0.0f);
                        }
                        if (!(Activity_Create_Video.this.musicPlayer == null || Activity_Create_Video.this.musicPlayer.isPlaying())) {
                            Activity_Create_Video.this.musicPlayer.start();
                        }
                    }
                    if (!(Activity_Create_Video.this.videoAudioPlayer == null || Activity_Create_Video.this.videoAudioPlayer.isPlaying())) {
                        Activity_Create_Video.this.videoAudioPlayer.start();
                    }
                    if (Activity_Create_Video.this.videoView != null && !Activity_Create_Video.this.videoView.isPlaying()) {
                        Activity_Create_Video.this.videoView.start();
                    }
                }
            }
        });
        // Sets the initial filter; with all levels neutral and no sticker selected this only sets
        // a pass-through filter.
        applyFilters();
    }

    /**
     * Handles the export button and taps on the sticker background; the latter only clears sticker
     * focus.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.export) {
            // Focus is dropped from every sticker and the effect panel hidden before the container
            // is drawn.
            clearStickerFocus();
            try {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.pcpe_editor_main_btm);
                // Draws the container at its own size, then scales it to the video size without
                // filtering; a 1080x1080 container becomes 1280x720, so the aspect ratio is not
                // kept.
                Bitmap createBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
                relativeLayout.draw(new Canvas(createBitmap));
                exportBitmap = createBitmap;
                exportBitmap = Bitmap.createScaledBitmap(exportBitmap, this.videoWidth, this.videoHeight, false);
                if (exportBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path and duration go to Activity_Progress under the keys it reads, spelled
                // as they are; the activity then finishes, so going back does not return here.
                Intent intent = new Intent(getApplicationContext(), Activity_Progress.class);
                intent.putExtra("currentVideoPath", this.videoPath);
                intent.putExtra("toatalSecond", this.videoDuration);
                intent.putExtra("videoPath", (String) null);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.pcpe_editor_rel_stickerview) {
            clearStickerFocus();
        }
    }

    /**
     * Frees the banner and the music player when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception e) {
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
        }
    }

    /**
     * Pauses the banner, video, video sound and, when music was chosen, the music track.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception e) {
        }
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        if (this.videoAudioPlayer != null && this.videoAudioPlayer.isPlaying()) {
            this.videoAudioPlayer.pause();
        }
        if (this.appData.hasMusic && this.musicPlayer != null && this.musicPlayer.isPlaying()) {
            this.musicPlayer.pause();
        }
    }

    /**
     * Restarts the music player if one exists and is stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (this.musicPlayer != null && !this.musicPlayer.isPlaying()) {
            this.musicPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles results: 0 is RESULT_CANCELED and does nothing; -1 is RESULT_OK. Code 101 sets the
     * music, videoRequestCode a new video, sampleRequestCode re-adds baseBitmap, and
     * cutRequestCode segments a picked image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 0) {
        } else if (resultCode == -1) {
            if (requestCode == 101) {
                // hasMusic is set even when no track was chosen, in which case the existing player
                // stays.
                this.appData.hasMusic = true;
                if (this.appData.selectedMusic != null) {
                    // A track picked before is stopped and let go before the new one replaces it.
                    if (this.musicPlayer != null) {
                        this.musicPlayer.release();
                    }
                    // The new player loops the track; exceptions from prepare are logged and the
                    // player is kept.
                    this.musicPlayer = MediaPlayer.create(this, Uri.parse(this.appData.selectedMusic.path));
                    this.musicPlayer.setLooping(true);
                    try {
                        this.musicPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // Returns so that a music result does not fall into the checks below.
                return;
            }

            // Same extras as onCreate reads; the new file name is set before downloadVideo looks
            // for it.
            if (requestCode == this.videoRequestCode && resultCode == -1 && data != null) {
                GlobalAppData.pickTemplateForResult = Boolean.FALSE;
                this.mediumVideoPath = data.getExtras().getString("video_medium");
                this.videoWidth = data.getIntExtra("video_width_medium", 1280);
                this.videoHeight = data.getIntExtra("video_height_medium", 720);
                data.getIntExtra("video_size_medium", 3476578);
                VideoDownloader.fileName = this.fileName = data.getExtras().getString("File_Name");
                if (!AudioFileUtils.tempDir.exists()) {
                    AudioFileUtils.tempDir.mkdirs();
                }
                downloadVideo(this.mediumVideoPath);
            }

            if (requestCode == sampleRequestCode && resultCode == -1 && data != null) {
                // The selected sticker is hidden, reported as deleted if a listener is registered,
                // and removed from its parent before the replacement is added.
                if (this.selectedSticker != null) {
                    this.selectedSticker.setVisibility(8);
                    if (StickerView.listener != null) {
                        StickerView.listener.onStickerDeleted(this.selectedSticker);
                    }
                    ((ViewGroup) this.selectedSticker.getParent()).removeView(this.selectedSticker);
                }

                // The replacement sticker is built from baseBitmap, which also becomes mainBitmap
                // and the filter source.
                if (baseBitmap != null) {
                    addStickerFromBitmap(baseBitmap);
                    mainBitmap = baseBitmap;

                    if (gpuImageView != null) {
                        gpuImageView.setImage(mainBitmap);
                    }
                }
            } else if (requestCode == cutRequestCode && resultCode == -1) {
                if (data != null) {

                    // This dialog cannot be dismissed by the user. The callbacks below close it, and
                    // so does a picture that cannot be loaded.
                    progressDialog = new Dialog(Activity_Create_Video.this, R.style.AlertDialogDanger);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setContentView(R.layout.cutcut_progressview);
                    progressDialog.show();

                    // The result carries a file path; it becomes selectedPath, the tag of the
                    // sticker added on success.
                    String uriStr = data.getStringExtra("imgUrl");
                    selectedPath = uriStr;
                    imageUri = Uri.fromFile(new File(uriStr));

                    if (imageUri != null) {
                        // The preview parent's size is measured once and then reused; the bitmap
                        // is loaded at up to twice that size, so a 1080x1500 parent allows
                        // 2160x3000.
                        if (maxWidth == null) {
                            maxWidth = ((View) previewImageView.getParent()).getWidth();
                        }

                        Integer width = maxWidth;
                        if (maxHeight == null) {
                            maxHeight = ((View) previewImageView.getParent()).getHeight();
                        }

                        Integer height = maxHeight;
                        Log.i("Activity_Create_Video", "height " + height + ", width " + width);
                        previewBitmap = AppUtils.loadBitmap(this, imageUri, width * 2, height * 2);
                        if (previewBitmap != null)
                            Log.i("Activity_Create_Video", "width " + previewBitmap.getWidth() + ", height " + previewBitmap.getHeight());
                        previewImageView.setImageBitmap(previewBitmap);
                    }

                    // Analyzer type 0 with exact mode is used to cut the foreground from the
                    // picture.
                    MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(0)
                            .setExact(true)
                            .create();

                    MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                    // The analyzer of an earlier picture is stopped before it is replaced.
                    if (segmentationAnalyzer != null) {
                        try {
                            segmentationAnalyzer.stop();
                        } catch (IOException ignored) {
                        }
                    }
                    // The analyzer is kept so the next pick can stop it.
                    segmentationAnalyzer = analyzer;
                    if (previewBitmap != null) {
                        MLFrame mlFrame = new MLFrame.Creator()
                                .setBitmap(previewBitmap)
                                .create();
                        MLImageSegmentationAnalyzer analyzer1 = this.segmentationAnalyzer;
                        analyzer1.asyncAnalyseFrame(mlFrame)
                                .addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                                    public void onSuccess(MLImageSegmentation object) {
                                        if (object != null) {
                                            // The foreground is stored in
                                            // MainActivity.foregroundBitmap and replaced there by
                                            // its trimmed copy, or by null when the analyzer gave
                                            // none.
                                            Bitmap foreground = MainActivity.foregroundBitmap = object.getForeground();
                                            MainActivity.foregroundBitmap = foreground == null ? null : Activity_Create_Video.trimTransparent(Activity_Create_Video.this, foreground);
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            Bitmap trimmed = MainActivity.foregroundBitmap;
                                            // A successful cut becomes a new sticker; a missing
                                            // foreground shows a retry toast.
                                            if (trimmed != null) {
                                                Activity_Create_Video.this.addStickerFromBitmap(trimmed);
                                            } else {
                                                Toast.makeText(Activity_Create_Video.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            showFailToast(Activity_Create_Video.this);
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            public void onFailure(Exception exception) {
                                showFailToast(Activity_Create_Video.this);
                            }
                        });
                        return;
                    }

                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), (int) R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the video from the cached file tempDir/fileName when it exists; otherwise starts a
     * download into "/.temp/" with a non-cancelable progress fragment whose listener reports back
     * to this activity.
     */
    public void downloadVideo(String videoPathStr) {
        try {
            File videoFile = new File(AudioFileUtils.tempDir.getAbsolutePath() + "/" + this.fileName);
            // A failure to use the cached file shows a toast and falls through to a fresh
            // download.
            if (videoFile.exists()) {
                try {
                    setVideoSource(videoFile.getAbsolutePath());
                    return;
                } catch (IllegalStateException e) {
                    Toast.makeText(this, "something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e2) {
        }
        try {
            this.videoDownloadFragment = new VideoDownloadFragment();
            this.videoDownloadFragment.show(getSupportFragmentManager(), "video_download_process_from_video_picker");
            VideoDownloader downloader = new VideoDownloader(this, videoPathStr, "/.temp/");
            downloader.start();
            this.videoDownloadFragment.downloader = downloader;
            this.videoDownloadFragment.setCancelable(false);
            downloader.downloadListener = new VideoDownloadListener(this, downloader);
        } catch (IllegalStateException e3) {
        }
    }

    /**
     * Points the video view at a local file, shows it on a black background, and on prepare
     * records the duration and audio player, starts playback and loops it.
     */
    public void setVideoSource(String videoPathStr) {
        this.videoPath = videoPathStr;
        if (this.videoView != null) {
            // The old prepared listener is removed before the new source is set.
            this.videoView.setOnPreparedListener(null);
        }
        this.videoContainer.setBackgroundColor(Color.BLACK);
        this.videoView.setVisibility(View.VISIBLE);
        this.videoContainer.setBackgroundColor(Color.BLACK);
        this.videoPath = videoPathStr;
        this.videoView.setVideoPath(videoPathStr);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Integer division drops the fraction: 12,700 ms becomes 12 seconds.
                Activity_Create_Video.this.videoDuration = mp.getDuration() / 1000;
                Activity_Create_Video.this.videoAudioPlayer = mp;
                mp.start();
                mp.setLooping(true);
            }
        });
    }

    /**
     * Shows the picked picture while segmentation runs.
     */
    public ImageView previewImageView;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Preview bounds in pixels, null until first measured, and saved with the instance state.
     */
    public Integer maxWidth;
    public Integer maxHeight;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CUTCUT_URI, imageUri);
        if (this.maxWidth != null) {
            outState.putInt(KEY_CUTCUT_MAX_WIDTH, this.maxWidth.intValue());
        }
        if (this.maxHeight != null) {
            outState.putInt(KEY_CUTCUT_MAX_HEIGHT, this.maxHeight.intValue());
        }
    }

    /**
     * Closes the progress dialog if it is showing and reports a failed segmentation.
     */
    public static void showFailToast(Activity_Create_Video imageComboActivity) {
        if (imageComboActivity.progressDialog != null && imageComboActivity.progressDialog.isShowing()) {
            imageComboActivity.progressDialog.dismiss();
        }
        Toast.makeText(imageComboActivity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    /** Crops the bitmap to the bounding box of its non-transparent pixels. */
    public static Bitmap trimTransparent(Activity_Create_Video imageComboActivity, Bitmap bitmap) {
        // A null activity throws a NullPointerException before any pixel is read.
        if (imageComboActivity == null) {
            throw null;
        }

        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // largestX and largestY start at the far edges and drop to the smallest column and row
        // with a pixel; smallX and smallY start at 0 and rise to the largest.
        int smallX = 0;
        int smallY = 0;
        int largestX = imgWidth;
        int largestY = imgHeight;
        // Reads every pixel once, so the cost is width times height getPixel calls; any nonzero
        // ARGB value counts as content.
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (bitmap.getPixel(i, j) != 0) {
                    if (largestY > j) {
                        largestY = j;
                    }
                    if (smallY < j) {
                        smallY = j;
                    }
                    if (largestX > i) {
                        largestX = i;
                    }
                    if (smallX < i) {
                        smallX = i;
                    }
                }
            }
        }
        // The bounds are inclusive, so the last column and row count.
        int imgHeight2 = smallY - largestY + 1;
        int imgWidth2 = smallX - largestX + 1;
        // For a fully transparent bitmap the minimums stay at width and height and the maximums at
        // 0, so both sizes are not positive and the input bitmap is returned unchanged.
        return (imgWidth2 <= 0 || imgHeight2 <= 0) ? bitmap : Bitmap.createBitmap(bitmap, largestX, largestY, imgWidth2, imgHeight2);
    }

    /**
     * Static entry point the click listeners use to drop focus from every sticker before leaving
     * for another screen or playing.
     */
    public static void resetStickerFocus(Activity_Create_Video activity) {
        activity.clearStickerFocus();
    }
}
