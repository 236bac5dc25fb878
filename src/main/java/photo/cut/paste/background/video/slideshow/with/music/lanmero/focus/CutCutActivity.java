/*
 * Runs a cutout editor over one photo. It reads an image path from the launching intent, keeps a
 * progress dialog up while an ImageSegmentationTask runs on its own thread, and lets the user
 * brush over a zoomable view. Single-finger strokes are mapped from screen to bitmap coordinates
 * and drawn straight into editBitmap through the shared canvas, either clearing pixels to
 * transparent or painting maskBitmap back in through a bitmap shader. After each stroke that
 * touched the bitmap, a full copy of editBitmap goes onto a bounded undo stack and the redo stack
 * is emptied. Saving runs CropSaveTask, which trims the result to its non-transparent bounds,
 * stores it in Activity_Create_Video.baseBitmap and finishes with RESULT_OK.
 */
package photo.cut.paste.background.video.slideshow.with.music.lanmero.focus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import photo.cut.paste.background.video.slideshow.with.music.R;
import app.lanmero.listeners.AdEventListener;
import app.lanmero.listeners.AdFailedListener;
import app.lanmero.listeners.BrushModeClickListener;
import app.lanmero.listeners.BrushSeekListener;
import app.lanmero.listeners.CanvasTouchListener;
import app.lanmero.listeners.ColorPickerAdapter;
import app.lanmero.listeners.CutCutColorListener;
import app.lanmero.listeners.DefaultModeClickListener;
import app.lanmero.listeners.EraseModeClickListener;
import app.lanmero.listeners.ImageSegmentationTask;
import app.lanmero.listeners.NativeAdLoadedListener;
import app.lanmero.listeners.NativeAdManager;
import app.lanmero.listeners.ProcessActionClickListener;
import app.lanmero.listeners.ProcessClickListener;
import app.lanmero.listeners.ProgressDialog2;
import app.lanmero.listeners.RedoClickListener;
import app.lanmero.listeners.ResetModeClickListener;
import app.lanmero.listeners.SizeSeekListener;
import app.lanmero.listeners.UndoClickListener;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;

/**
 * Editor state lives in public fields, and the listener objects built in onCreate each receive
 * this activity.
 */
public class CutCutActivity extends AppCompatActivity {

    /**
     * Brush seek-bar progress, not a pixel size. onCreate multiplies it by density once, so 10
     * becomes 20 at density 2, truncated to int, and setBrushSize turns it into brushDiameter.
     */
    public int brushSize = 10;

    /**
     * Mode codes compared against mode and currentMode, so they must stay distinct. idleMode (0)
     * is also the value mode holds before onCreate assigns defaultMode.
     */
    public int defaultMode = 5;
    public int eraseMode = 1;
    public int zoomMode = 4;

    /**
     * Bounds for setBrushSize's linear map. Outside zoom mode the diameter starts at minBrushSize
     * with slope (max - min) / max. In zoom mode it starts at zoomMinBrushSize with slope (zoomMax
     * - zoomMin) / zoomMax.
     */
    public float maxBrushSize = 180;
    public float zoomMaxBrushSize = 140;
    public int defaultThreshold = 100;
    public float minBrushSize = 50;
    public float zoomMinBrushSize = 60;
    // undo Count
    public int defaultUndoSize = 30;
    /**
     * State of the gesture in progress, kept apart from the selected tool in mode. ACTION_DOWN
     * copies mode into it, and multi-touch and lift set it to idleMode, so moves outside a
     * single-finger gesture draw nothing.
     */
    public int currentMode = eraseMode;
    public int cropMode = 6;
    public int idleMode = 0;
    public ImageView eraseIcon, restoreIcon, zoomIcon, backgroundIcon;
    public TextView eraseTitle, restoreTitle, zoomTitle, backgroundTitle;
    public SeekBar brushSeekBar, thresholdSeekBar;
    public TextView undoCountText, redoCountText, brushSizeText;

    /**
     * Alpha used as a marker. restoreMaskPixels writes restored pixels with exactly this alpha
     * (150), and clearThresholdPixels and buildCutoutBitmap zero every pixel whose alpha equals
     * it, whatever put it there.
     */
    public short alphaThreshold = 150;
    public int patternMode = 3;

    /**
     * originalBitmap is the untouched source that resetImage copies from. editBitmap is the bitmap
     * being cut and the target of canvas. maskBitmap supplies the colours for pattern strokes and
     * for restoreMaskPixels.
     */
    public Bitmap originalBitmap, editBitmap, maskBitmap, previewBitmap;
    public TouchImageView imageView;
    public int imageWidth;
    public int imageHeight;
    public RelativeLayout mainLayout;
    public Canvas canvas;
    public FrameLayout adContainer;
    /**
     * ARGB copy of maskBitmap, read in resetImage. restoreMaskPixels indexes it with editBitmap's
     * row width, so both bitmaps must have the same size.
     */
    public int[] maskPixels;
    public float brushDiameter = 50;
    /**
     * Each pixel pass rewrites these scan bounds to the full bitmap before its loops.
     */
    public int startX, endX, startY, endY;
    /**
     * Bitmap-space width of each drawn stroke, appended on lift in step with the undoStack pushes.
     */
    public Vector<Integer> strokeWidths = new Vector<>();
    public Paint paint;
    public String imagePath;
    /**
     * Display density read in onCreate. It scales brushSize once and the non-zoom brush diameter
     * on every setBrushSize call.
     */
    public float density = 1.0f;
    public float touchX, touchY;
    public int mode;
    public int strokeWidth;
    public int screenWidth, screenHeight;
    public View undoButton, redoButton;
    public View saveButton;
    public View showOriginalButton;
    public BrushImageView brushView;
    /**
     * ACTION_DOWN sets it to false, and a move that lands inside the bitmap sets it to true. It
     * decides whether lift records an undo snapshot.
     */
    public boolean hasDrawn;
    public boolean adsRemoved = false;
    /**
     * Vertical gap in screen pixels between the finger and the brush point. It is subtracted from
     * touch Y before mapping to the bitmap, passed to brushView as its offset, and used as the
     * initial progress of thresholdSeekBar.
     */
    public int offsetY = 80;
    /**
     * Each entry is a full mutable copy of editBitmap taken after a stroke, newest on top. Both
     * stacks own their bitmaps and recycle them when cleared or on destroy.
     */
    public Stack<Bitmap> undoStack = new Stack<>();
    public Stack<Bitmap> redoStack = new Stack<>();
    public Vector<Integer> redoStrokeWidths = new Vector<>();
    /**
     * Bitmap-coordinate path that grows through one stroke. Each move redraws the whole of it, and
     * it is replaced by a fresh Path only after a stroke that drew.
     */
    public Path path;
    public ArrayList<Path> redoPaths = new ArrayList<>();
    /**
     * Cap on undoStack. When the stack already holds this many, the oldest entry is dropped before
     * the push, so at most 30 snapshots stay.
     */
    public int maxUndoSize = 30;
    public MLImageSegmentationAnalyzer segmenter;
    public Point screenSize;
    public ProgressDialog2 progressDialog;
    public View recyclerContainer, backButton, transparentBg;
    public Dialog loadingDialog;

    /**
     * Puts the editor back into erase mode with the stored brush size and hides recyclerContainer
     * and the show-original button. clearThresholdPixels also wipes the marker-alpha pixels from
     * editBitmap. Any exception is swallowed, so the steps after a failing one are skipped without
     * notice.
     */
    public static void resetEditor(CutCutActivity mCutCutActivity) {
        try {
            mCutCutActivity.recyclerContainer.setVisibility(View.GONE);
            mCutCutActivity.mode = mCutCutActivity.eraseMode;
            mCutCutActivity.brushView.setMODE(mCutCutActivity.eraseMode);
            mCutCutActivity.brushSizeText.setText("Brush size");
            mCutCutActivity.setBrushSize(mCutCutActivity.brushSize);
            mCutCutActivity.brushSeekBar.setProgress(mCutCutActivity.brushSize);
            mCutCutActivity.clearThresholdPixels();
            mCutCutActivity.showOriginalButton.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies editBitmap's pixels, zeroes every pixel whose alpha is exactly alphaThreshold, writes
     * them back and redraws. Pixels at any other alpha, such as 149 or 151, are left as they are.
     * It returns editBitmap itself, not a copy.
     */
    public Bitmap clearThresholdPixels() {
        imageWidth = editBitmap.getWidth();
        imageHeight = editBitmap.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];
        editBitmap.getPixels(pixels, 0, editBitmap.getWidth(), 0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        startX = 0;
        endX = imageWidth;
        startY = 0;
        endY = imageHeight;
        for (int y = 0; y < endY; ++y) {
            for (int x = startX; x < endX; ++x) {
                int index = y * imageWidth + x;
                // Shifting and then masking with 0xFF yields the alpha byte. For example,
                // 0x96112233 gives 0x96, which is 150 and so matches.
                int alpha = ((pixels[index] >> 24) & 0xFF);
                if (alpha == alphaThreshold) {
                    pixels[index] = 0;
                }
            }
        }
        editBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        imageView.invalidate();
        return editBitmap;
    }

    // Update the visibility/enabled state of the undo/redo buttons and count labels
    public final void updateUndoRedoState() {
        // BrushTouchListener calls this after each recorded stroke. An enabled button at full
        // alpha means a non-empty stack, and a disabled one at 0.3 alpha means an empty one.
        if (undoStack.size() > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        // Show number inside the undo icon
        undoCountText.setText(undoStack.size() > 0 ? String.valueOf(undoStack.size()) : "");
        if (redoStack.size() > 0) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        // Show number inside the redo icon
        redoCountText.setText(redoStack.size() > 0 ? String.valueOf(redoStack.size()) : "");
    }

    /**
     * Reverses the marker pass. Every fully transparent pixel in editBitmap takes the RGB at the
     * same index in maskPixels plus alpha alphaThreshold, so the whole erased area reappears
     * semi-opaque and clearThresholdPixels can clear it again. resetImage must have filled
     * maskPixels first.
     */
    public void restoreMaskPixels() {
        imageWidth = editBitmap.getWidth();
        imageHeight = editBitmap.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];
        editBitmap.getPixels(pixels, 0, editBitmap.getWidth(), 0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        startX = 0;
        endX = imageWidth;
        startY = 0;
        endY = imageHeight;
        for (int y = 0; y < endY; ++y) {
            for (int x = startX; x < endX; ++x) {
                int index = y * imageWidth + x;
                int alpha = ((pixels[index] >> 24) & 0xFF);
                int red = ((maskPixels[index] >> 16) & 0xFF);
                int green = ((maskPixels[index] >> 8) & 0xFF);
                int blue = (maskPixels[index] & 0xFF);
                if (alpha == 0) {
                    // 150 << 24 overflows into a negative int, but the bit pattern is the intended
                    // ARGB word. With mask colour 0x112233 the result is 0x96112233.
                    pixels[index] = (alphaThreshold << 24) | (red << 16) | (green << 8) | blue;
                }
            }
        }
        editBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        imageView.invalidate();
    }

    /**
     * Empties the redo stack and recycles each bitmap, so none of these bitmaps may still be in
     * use elsewhere.
     */
    public final void clearRedoStack() {
        while (!redoStack.empty()) {
            Bitmap bit = redoStack.pop();
            bit.recycle();
        }
    }

    /**
     * Outside pattern mode it returns the live editBitmap itself. In pattern mode it returns a new
     * ARGB_8888 bitmap with every marker-alpha pixel zeroed, and editBitmap stays unchanged.
     */
    public Bitmap buildCutoutBitmap() {
        if (mode != patternMode) {
            return editBitmap;
        }
        imageWidth = editBitmap.getWidth();
        imageHeight = editBitmap.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];
        editBitmap.getPixels(pixels, 0, editBitmap.getWidth(), 0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        startX = 0;
        endX = imageWidth;
        startY = 0;
        endY = imageHeight;
        for (int y2 = 0; y2 < endY; ++y2) {
            for (int x2 = startX; x2 < endX; ++x2) {
                int index2 = y2 * imageWidth + x2;
                int alpha2 = ((pixels[index2] >> 24) & 0xFF);
                if (alpha2 == alphaThreshold) {
                    pixels[index2] = 0;
                }
            }
        }
        Bitmap bmp = Bitmap.createBitmap(editBitmap.getWidth(), editBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        return bmp;

    }

    /**
     * Rebuilds editBitmap as a fresh ARGB_8888 copy of originalBitmap and points canvas at it, so
     * the brush listener draws into the new bitmap and earlier strokes are gone. It needs
     * originalBitmap and maskBitmap already set, reloads maskPixels, and dismisses the progress
     * dialog opened in onCreate. The undo and redo stacks are not touched.
     */
    public void resetImage() {
        Log.d("Imagetest", "orginalWidth : " + originalBitmap.getWidth() + " orginalHeight  " + originalBitmap.getHeight());
        canvas = null;
        editBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(editBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        imageView.setImageBitmap(editBitmap);
        imageView.scaleImage(0.9f, .5f, .5f, true);
        maskPixels = new int[maskBitmap.getWidth() * maskBitmap.getHeight()];
        maskBitmap.getPixels(maskPixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        strokeWidths.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        imageView.setPan(false);
        brushView.invalidate();
        progressDialog.dismiss();
    }

    /**
     * Maps seek-bar progress to brushDiameter linearly. Outside zoom mode, progress 30 at density
     * 2 gives ratio (180-50)/180 ≈ 0.722 and diameter 50 + 30·0.722·2 ≈ 93.3, so radius ≈ 46.7,
     * and the progress is kept in brushSize. In zoom mode, progress 30 gives 60 + 30·(80/140) ≈
     * 77.1 with no density factor, and brushSize is left alone.
     */
    public void setBrushSize(int progress) {
        if (mode == zoomMode) {
            float ratio = (zoomMaxBrushSize - zoomMinBrushSize) / zoomMaxBrushSize;
            brushDiameter = zoomMinBrushSize + progress * ratio;
        } else {
            float ratio = (maxBrushSize - minBrushSize) / maxBrushSize;
            brushDiameter = minBrushSize + progress * ratio * density;
            brushSize = progress;
        }
        brushView.radius = brushDiameter / 2;
        brushView.invalidate();
    }

    /**
     * Moves the on-screen brush circle to the touch point in screen coordinates. It passes
     * offsetY, the same amount subtracted from touch Y before strokes are mapped.
     */
    public void updateBrushCursor(float x, float y) {
        brushView.offset = offsetY;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.radius = brushDiameter / 2;
        brushView.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. Yes sets RESULT_CANCELED and finishes the activity, while No only
        // cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit Application..!");
        builder.setMessage("Are you sure you want to leave this application.?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setResult(RESULT_CANCELED);
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutcut);
        mainLayout = findViewById(R.id.mainLayout);
        imagePath = getIntent().getStringExtra("path");
        redoButton = findViewById(R.id.btn_redo);
        undoButton = findViewById(R.id.btn_undo);
        undoCountText = findViewById(R.id.tv_undo);
        redoCountText = findViewById(R.id.tv_redo);
        saveButton = findViewById(R.id.btn_save);
        showOriginalButton = findViewById(R.id.show_original_btn);

        adContainer = findViewById(R.id.ad_container);

        // Creates the shared NativeAdManager on first use. The native ad loader reports loaded ads
        // and failures to it.
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager();
        }
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        String adId = getResources().getString(R.string.ads_native);
        AdLoader.Builder builder1 = new AdLoader.Builder(this, adId);
        builder1.forUnifiedNativeAd(new NativeAdLoadedListener(nativeAdManager));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder1.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder1.withAdListener(new AdFailedListener(nativeAdManager));
        builder1.build().loadAd(new AdRequest.Builder().build());
        // Density must be read before brushSize is scaled and before setBrushSize runs further
        // down, because both use it.
        density = getResources().getDisplayMetrics().density;
        // Compound assignment on an int truncates the product, so 10 × 2.75 gives 27.
        brushSize *= density;
        recyclerContainer = findViewById(R.id.recycler_container);
        transparentBg = findViewById(R.id.transparent_bg);
        transparentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        path = new Path();

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        // This dialog stays up until resetImage dismisses it.
        progressDialog = new ProgressDialog2(this, "Processing...");
        progressDialog.show();

        imageView = findViewById(R.id.touchImageview);
        this.brushView = findViewById(R.id.brushView);
        imageView.setOnTouchListener(new BrushTouchListener());
        brushSizeText = findViewById(R.id.brushsize_or_threshold);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        saveButton.setOnClickListener(new ProcessClickListener(this));
        imageView.setOnTouchListener(new BrushTouchListener());
        brushSeekBar = findViewById(R.id.seekbar);
        brushSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        thresholdSeekBar = findViewById(R.id.seekbarOffset);
        thresholdSeekBar.setOnSeekBarChangeListener(new BrushSeekListener(this));
        showOriginalButton.setOnTouchListener(new CanvasTouchListener(this));

        // thresholdSeekBar starts at offsetY (80). setBrushSize runs here while mode is still 0,
        // so it takes the non-zoom branch.
        thresholdSeekBar.setProgress(offsetY);
        setBrushSize(brushSize);
        brushSeekBar.setProgress(brushSize);
        brushSizeText.setText("Threshold \n color");
        // In defaultMode the brush listener neither erases nor restores, so strokes only move the
        // cursor until mode changes.
        brushView.setMODE(defaultMode);
        mode = defaultMode;
        // Segmentation runs on its own thread, started after the views and listeners above are set
        // up.
        new Thread(new ImageSegmentationTask(this)).start();
        // Screen size uses integer division, so a 1080 × 2340 screen puts the cursor at (540,
        // 1170).
        updateBrushCursor(screenSize.x / 2, screenSize.y / 2); // Center initial cursor

        // get recycler view
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_color_picker);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the item order
        // unreversed.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(colorPickerAdapter);
        colorPickerAdapter.listener = new CutCutColorListener(this);

        eraseIcon = findViewById(R.id.imageView_Erase);
        eraseTitle = findViewById(R.id.tvTitle_Erase);
        restoreIcon = findViewById(R.id.imageView_Restore);
        restoreTitle = findViewById(R.id.tvTitle_Restore);
        zoomIcon = findViewById(R.id.imageView_Zoom);
        zoomTitle = findViewById(R.id.tvTitle_Zoom);
        backgroundIcon = findViewById(R.id.imageView_Background);
        backgroundTitle = findViewById(R.id.tvTitle_Background);

        // Each tool row's click listener receives this activity.
        findViewById(R.id.lin_Erase).setOnClickListener(new BrushModeClickListener(this));
        findViewById(R.id.lin_Restore).setOnClickListener(new EraseModeClickListener(this));
        findViewById(R.id.lin_Zoom).setOnClickListener(new ResetModeClickListener(this));
        findViewById(R.id.lin_save).setOnClickListener(new ProcessActionClickListener(this));
        findViewById(R.id.lin_Background).setOnClickListener(new DefaultModeClickListener(this));

        if (!adsRemoved) {
            adContainer.setVisibility(View.VISIBLE);
            MobileAds.initialize(this, new AdEventListener(this));
            AdView adView = new AdView(this);
            Log.d("Banner ", " Release");
            adView.setAdUnitId(getResources().getString(R.string.ads_banners));
            adContainer.addView(adView);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density1 = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // The adaptive banner width is given in dp, so pixels are divided by density. 1080 px
            // at density 2.75 gives 392 dp after truncation.
            int adWidth = (int) (adWidthPixels / density1);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }


        // Shared red, round-jointed stroke paint in MULTIPLY mode. The brush listener builds its
        // own paints on each move instead of using it.
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onDestroy() {
        // Frees the editor's bitmaps after the superclass call. Afterwards undoStack and redoStack
        // are null, so nothing may push to or clear them once the activity is destroyed.
        super.onDestroy();
        // Clean up large heap-intensive resources
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        // With nothing to crop, CropSaveTask passes editBitmap itself on as the result, so it is kept.
        if (this.editBitmap != null && this.editBitmap != Activity_Create_Video.baseBitmap) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
        // Undo snapshots are copies held only by the stack, so each one is recycled as it is
        // popped.
        while (!undoStack.empty()) {
            Bitmap bit = undoStack.pop();
            bit.recycle();
        }
        clearRedoStack();
        undoStack = null;
        redoStack = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing beyond the superclass. Editor bitmaps, stacks and mode are not written to
        // the bundle, so a recreated activity starts over in onCreate with a new segmentation run.
        super.onSaveInstanceState(outState);
    }

    // Draws erase/restore strokes onto the edit bitmap and records undo states
    public class BrushTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // In idleMode every touch is consumed, neither drawn nor passed on to imageView.
            if (mode == idleMode) {
                return true;
            }
            int action = event.getAction();
            // With two or more fingers the event goes to imageView for its own handling and the
            // gesture drops to idleMode. A later single-finger move in the same gesture then draws
            // nothing until the next ACTION_DOWN.
            if (event.getPointerCount() != 1) {
                imageView.onTouchEvent(event);
                currentMode = idleMode;
                brushView.setMODE(currentMode);
            } else if (action == MotionEvent.ACTION_DOWN) {
                hasDrawn = false;
                imageView.onTouchEvent(event);
                currentMode = mode;
                float x = event.getX();
                float y = event.getY();
                float currentZoom = imageView.getCurrentZoom();
                float adjustedY = y - offsetY;
                // A new stroke discards the recorded redo paths and their widths.
                if (redoPaths.size() > 0) {
                    redoPaths.clear();
                    redoStrokeWidths.clear();
                }
                PointF transForm = imageView.getTransForm();
                double zoom = currentZoom;
                // Maps screen to bitmap by subtracting the pan translation and dividing by zoom.
                // Touch (500, 600) with offsetY 80, translation (100, 120) and zoom 2 gives
                // ((500-100)/2, (600-80-120)/2) = (200, 200).
                path.moveTo((int) (float) ((x - transForm.x) / zoom), (int) (float) ((adjustedY - transForm.y) / zoom));
                // Dividing by zoom keeps the stroke at the cursor's on-screen width. A diameter of
                // 93 at zoom 2 gives 46 bitmap pixels after truncation.
                strokeWidth = (int) (brushDiameter / currentZoom);
                updateBrushCursor(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                touchX = event.getX();
                touchY = event.getY();
                updateBrushCursor(touchX, touchY);
                // Only these three modes react to moves. In zoomMode a single-finger move just
                // moves the cursor, because the event is not passed to imageView here.
                if (currentMode == eraseMode || currentMode == patternMode || currentMode == zoomMode) {
                    Bitmap bitmap = editBitmap;
                    float currentZoom = imageView.getCurrentZoom();
                    float adjustedY = touchY - offsetY;
                    PointF transForm = imageView.getTransForm();
                    double zoom = currentZoom;
                    int x = (int) (float) ((touchX - transForm.x) / zoom);
                    int y = (int) (float) ((adjustedY - transForm.y) / zoom);
                    // Only a point strictly inside the bitmap counts. A stroke wholly outside it,
                    // or a zoom drag, which draws nothing, leaves hasDrawn false and produces no
                    // undo entry.
                    if (!hasDrawn && currentMode != zoomMode && x > 0 && x < bitmap.getWidth() && y > 0 && y < bitmap.getHeight()) {
                        hasDrawn = true;
                    }
                    if (currentMode != zoomMode) {
                        path.lineTo(x, y);
                    }
                    // Drawing tests mode, the selected tool, while the branch above tested
                    // currentMode. The two agree because ACTION_DOWN copied one into the other.
                    if (currentMode != zoomMode) {
                        if (mode == eraseMode) {
                            // SRC transfer mode with a transparent colour writes zero into every
                            // pixel under the stroke instead of blending, so alpha drops to 0. The
                            // whole path since ACTION_DOWN is drawn again on each move.
                            Paint strokePaint = new Paint();
                            strokePaint.setStrokeWidth(strokeWidth);
                            strokePaint.setColor(Color.TRANSPARENT);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setAntiAlias(true);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            strokePaint.setStrokeCap(Paint.Cap.ROUND);
                            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            canvas.drawPath(path, strokePaint);
                        } else if (mode == patternMode) {
                            // The shader samples maskBitmap at the same bitmap coordinates,
                            // because canvas and shader share their origin, so mask pixels are
                            // painted back in place. WHITE gives the paint full alpha, so mask
                            // pixels keep their own alpha rather than the marker alpha.
                            Paint strokePaint = new Paint();
                            strokePaint.setStrokeWidth(strokeWidth);
                            strokePaint.setColor(Color.WHITE);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setAntiAlias(true);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            strokePaint.setStrokeCap(Paint.Cap.ROUND);
                            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                            strokePaint.setShader(new BitmapShader(maskBitmap, tileMode, tileMode));
                            canvas.drawPath(path, strokePaint);
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                // On lift, a stroke that drew trims undoStack, records its width, starts a fresh
                // path and pushes a copy of editBitmap as it now stands. The top of the stack is
                // therefore the post-stroke state, and redo history is dropped because it no
                // longer follows from it.
                currentMode = defaultMode;
                if (hasDrawn) {
                    if (undoStack.size() >= maxUndoSize) {
                        // Index 0 of a Stack is its bottom, the oldest snapshot.
                        undoStack.remove(0);
                    }
                    strokeWidths.add(strokeWidth);
                    path = new Path();
                    undoStack.push(editBitmap.copy(editBitmap.getConfig(), true));
                    clearRedoStack();
                    updateUndoRedoState();
                }
                brushView.setMODE(mode);
                // Ending in idleMode makes any stray move before the next ACTION_DOWN draw
                // nothing.
                currentMode = idleMode;
            }
            return true;
        }
    }

    /**
     * onPreExecute shows a blocking dialog on the UI thread. doInBackground then trims the cutout
     * and stores it in Activity_Create_Video.baseBitmap. Finally onPostExecute returns RESULT_OK
     * and finishes if that field is set.
     */
    public class CropSaveTask extends AsyncTask<String, String, String> {
        /**
         * Returned from doInBackground on success and failure alike, and onPostExecute does not
         * read its argument.
         */
        public String errorMessage = "Exception Caught";

        @Override
        public String doInBackground(String... strings) {
            try {
                Bitmap cropbit = buildCutoutBitmap();
                // The bounds start inverted, with left at the width and right at 0, so the first
                // content pixel sets all four. Content in columns 10–19 and rows 5–14 gives left
                // 10, right 19, top 5 and bottom 14, which yields a 10×10 crop.
                int left = cropbit.getWidth(), top = cropbit.getHeight(), right = 0, bottom = 0;
                for (int m = 0; m < cropbit.getWidth(); m++) {
                    for (int n = 0; n < cropbit.getHeight(); n++) {
                        // Color.TRANSPARENT is 0, so any pixel whose ARGB word is not zero counts
                        // as content.
                        if (cropbit.getPixel(m, n) != Color.TRANSPARENT) {
                            if (top > n) {
                                top = n;
                            }
                            if (bottom < n) {
                                bottom = n;
                            }
                            if (left > m) {
                                left = m;
                            }
                            if (right < m) {
                                right = m;
                            }
                        }
                    }
                }
                // With no content left, left exceeds right and the uncropped bitmap is passed on.
                if (right - left >= 0 && bottom - top >= 0) {
                    // The result leaves through a static field; the intent carries only a marker
                    // extra. The bounds are inclusive, so the last column and row count.
                    Activity_Create_Video.baseBitmap = Bitmap.createBitmap(cropbit, left, top, right - left + 1, bottom - top + 1);
                } else {
                    Activity_Create_Video.baseBitmap = cropbit;
                }
            } catch (Exception e) {
                // On failure the static field keeps whatever it held before.
                return errorMessage;
            }
            return errorMessage;
        }

        @Override
        public void onPostExecute(String strFromDoInBg) {
            try {
                // Only a non-null baseBitmap leads to RESULT_OK and finishing. An exception at
                // this point only dismisses the dialog.
                if (Activity_Create_Video.baseBitmap != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "data");
                    setResult(RESULT_OK, intent);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();
                }

            } catch (Exception e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled by back or an outside tap, so the user cannot edit
            // while doInBackground reads editBitmap.
            loadingDialog = new Dialog(CutCutActivity.this, R.style.AlertDialogDanger);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.cutcut_progressview);
            TextView loading = loadingDialog.findViewById(R.id.title);
            loading.setText("Apply Cut Photo");
            loadingDialog.show();
        }

    }


}
