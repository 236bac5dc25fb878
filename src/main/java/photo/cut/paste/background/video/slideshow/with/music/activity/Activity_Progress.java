/*
 * Shows a looping loader and ads while it turns an exported bitmap and a source video into a
 * finished video. onCreate reads the source video path and length from the intent extras and
 * starts SavePhotoTask, which writes Activity_Create_Video.exportBitmap to a PNG frame file off
 * the UI thread. Once storage permission is held, renderVideoBackground overlays that frame on the
 * video with FFmpeg, or renderVideoWithAudio first builds a repeated music track and then overlays
 * the frame and adds that track. Both share the videoPath, command and totalSeconds fields, and on
 * success they scan the output, delete temp files, open PlayVideoActivity with the new path and
 * finish this screen.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegRunner;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.ads.NativeVideoCallbacks;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

/**
 * Back presses are swallowed here, so in the shown code the screen closes through finish(): after
 * a successful render, a refused permission or a cancelled audio step.
 */
public class Activity_Progress extends AppCompatActivity {
    /**
     * Static, so it can outlive this instance; onDestroy clears it.
     */
    public static InterstitialAd interstitialAd;
    public GlobalAppData appData;
    /**
     * Music file written by the first FFmpeg step of renderVideoWithAudio and read as the third
     * input of the second step.
     */
    public File audioFile;
    /**
     * Concat list that names the music track once per repeat.
     */
    public File audioListFile;
    /**
     * Last FFmpeg command built; renderVideoBackground sets it before starting the thread that
     * reads it.
     */
    public String command;
    public String concatCommand;
    /**
     * Source video from the "currentVideoPath" extra; it is input 0 of every render command.
     */
    public String currentVideoPath;
    public LottieAnimationView loaderView;
    public UnifiedNativeAd nativeAd;
    public ProgressDialog progressDialog;
    /**
     * Frame PNG path set by SavePhotoTask, or "" when the write failed.
     */
    public String savedPhotoPath;
    /**
     * Video length in seconds. It sets how many times the music is repeated and the -t limit of
     * the final audio command.
     */
    public float totalSeconds = 10.0f;
    /**
     * onCreate reads it from the extras, but each render overwrites it with a timestamped name in
     * videoDir before running FFmpeg.
     */
    public String videoPath;

    /**
     * Runs saveBitmapToFile behind a modal dialog, then picks and starts a render from the UI
     * thread.
     */
    public class SavePhotoTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // Kept in the outer field so onPostExecute dismisses this same dialog.
            Activity_Progress.this.progressDialog = new ProgressDialog(Activity_Progress.this);
            Activity_Progress.this.progressDialog.setMessage("Please wait ...");
            Activity_Progress.this.progressDialog.setCanceledOnTouchOutside(false);
            Activity_Progress.this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on the background thread; AsyncTask makes this field write visible to
            // onPostExecute on the UI thread.
            Activity_Progress.this.savedPhotoPath = Activity_Progress.saveBitmapToFile(Activity_Progress.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (Activity_Progress.this.progressDialog != null && Activity_Progress.this.progressDialog.isShowing()) {
                Activity_Progress.this.progressDialog.dismiss();
            }
            if (Activity_Progress.this.savedPhotoPath.equals("")) {
                Toast.makeText(Activity_Progress.this, "Couldn't save photo, error", 0).show();
            } else {
                // Makes the new frame PNG known to the media scanner.
                new MediaScanner(Activity_Progress.this.getApplicationContext(), new File(Activity_Progress.this.savedPhotoPath));
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                boolean checkWriteExternalPermission;
                // Rendering starts here only when both storage permissions are already granted.
                // Otherwise they are requested with code 1, and onRequestPermissionsResult starts
                // it once they are granted.
                if (ContextCompat.checkSelfPermission(Activity_Progress.this, permissions[0]) == 0 && ContextCompat.checkSelfPermission(Activity_Progress.this, permissions[1]) == 0) {
                    checkWriteExternalPermission = true;
                } else {
                    ActivityCompat.requestPermissions(Activity_Progress.this, permissions, 1);
                    checkWriteExternalPermission = false;
                }
                String string = PreferenceManager.getDefaultSharedPreferences(Activity_Progress.this).getString("software encoder", "");
                if (checkWriteExternalPermission) {
                    if (string.equals("hardware_encoder")) {
                        if (Activity_Progress.this.appData.hasMusic) {
                            Activity_Progress.this.renderVideoWithAudio();
                        } else {
                            Activity_Progress.this.renderVideoBackground();
                        }
                    } else if (Activity_Progress.this.appData.hasMusic) {
                        Activity_Progress.this.renderVideoWithAudio();
                    } else {
                        Activity_Progress.this.renderVideoBackground();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Writes the exported bitmap to AudioFileUtils.frameFile, replacing any earlier file, and
     * returns its absolute path. It runs on SavePhotoTask's background thread; the argument only
     * supplies the context for the media scanner. Activity_Create_Video.exportBitmap must already
     * be set when it is called.
     */
    public static String saveBitmapToFile(Activity_Progress progress) {
        String absolutePath = AudioFileUtils.frameDir.getAbsolutePath();
        File file = new File(absolutePath);
        // The old frame is deleted and its path rescanned so the media index is refreshed for it
        // before the new file is written.
        if (AudioFileUtils.frameFile.exists()) {
            AudioFileUtils.frameFile.delete();
            new MediaScanner(progress.getApplicationContext(), AudioFileUtils.frameFile);
        }
        // The folder must exist before the stream opens, or FileOutputStream throws
        // FileNotFoundException and the method returns "".
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String absolutePath2 = AudioFileUtils.frameFile.getAbsolutePath();
            OutputStream fileOutputStream = new FileOutputStream(absolutePath2);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            Activity_Create_Video.exportBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
        // A failed write returns "" above, which SavePhotoTask reports instead of rendering.
        return AudioFileUtils.frameFile.getAbsolutePath();
    }

    /**
     * Renders without music: FFmpeg draws the frame PNG over the source video with its top-left
     * corner at the video's top-left, on a new thread, and the result goes to a new timestamped
     * file.
     */
    public void renderVideoBackground() {
        // Builds a name such as VideoFrame_ followed by two-digit year, month, day, hour, minute
        // and second, then .mp4.
        String format = new SimpleDateFormat("'VideoFrame_'yyMMddHHmmss'.mp4'").format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(AudioFileUtils.videoDir.getAbsolutePath());
        sb.append("/");
        sb.append(format);
        this.videoPath = sb.toString();
        // The output folder is created before FFmpeg tries to write into it.
        if (!AudioFileUtils.videoDir.exists()) {
            AudioFileUtils.videoDir.mkdirs();
        }

        // Input 0 is the source video and input 1 is the frame; overlay=0:0 draws input 1 over
        // input 0 at offset zero on both axes.
        StringBuilder overlayCommand = new StringBuilder("-i ");
        overlayCommand.append(this.currentVideoPath);
        overlayCommand.append(" -i ");
        overlayCommand.append(AudioFileUtils.frameFile.getAbsolutePath());
        overlayCommand.append(" -filter_complex overlay=0:0 ");
        overlayCommand.append(videoPath);
        command = overlayCommand.toString();
        // FFmpeg runs on its own thread here instead of the thread that called this method.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("Activity_Progress", "renderVideoBackground: FFmpeg initiated");

                FFmpegRunner.execute(command, 0, new FFmpegCallback() {

                    @Override
                    public void onCancel() {
                        Log.i("Activity_Progress", "addVideoAsset Command execution cancelled by user.");
                    }

                    @Override
                    public void onSuccess() {
                        // Each step has its own try, so a failed scan or cleanup still lets the
                        // player open.
                        try {
                            new MediaScanner(Activity_Progress.this, new File(videoPath));
                        } catch (Exception unused) {
                        }
                        try {
                            AudioFileUtils.deleteTempFiles();
                        } catch (Exception unused2) {
                        }
                        try {
                            Intent intent = new Intent(Activity_Progress.this, PlayVideoActivity.class);
                            intent.setFlags(268435456);
                            intent.addFlags(67108864);
                            // The player receives the output path under the standard text extra
                            // key.
                            intent.putExtra("android.intent.extra.TEXT", videoPath);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the player does
                            // not return to the loader.
                            finish();

                        } catch (Exception unused3) {
                        }
                        Log.i("Activity_Progress", "Command execution completed successfully.");
                    }

                    @Override
                    public void onProgress(float f) {

                    }
                });
            }
        }).start();
    }

    /**
     * Renders with music in two chained FFmpeg runs. The first concatenates repeats of the
     * selected track into audioFile, long enough to cover totalSeconds. Only when it succeeds does
     * the second overlay the frame and add that audio. Unlike renderVideoBackground, the first
     * call is made on the caller's thread, not inside a new Thread.
     */
    public final void renderVideoWithAudio() {

        String format = new SimpleDateFormat("'VideoFrame_'yyMMddHHmmss'.mp4'").format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(AudioFileUtils.videoDir.getAbsolutePath());
        sb.append("/");
        sb.append(format);
        this.videoPath = sb.toString();
        if (!AudioFileUtils.videoDir.exists()) {
            AudioFileUtils.videoDir.mkdirs();
        }
        System.currentTimeMillis();
        // Both files have fixed names in temp folders, so every render reuses the same paths.
        this.audioListFile = new File(AudioFileUtils.audioListDir, "audio.txt");
        this.audioFile = new File(AudioFileUtils.audioDir, "audio.mp3");
        // deleteTempFiles removes this folder after each render; FFmpeg writes audio.mp3 into it.
        AudioFileUtils.audioDir.mkdirs();
        // The list must start empty because each loop pass opens it in append mode. A leftover
        // list would carry an earlier render's lines into this concat. Deleting audio.mp3 leaves
        // no earlier output at that path.
        this.audioFile.delete();
        this.audioListFile.delete();
        // Repeat the audio entry in the concat list until it covers the whole video length.
        for (int index = 0; ; index++) {
            // Every line names the same track, so the concat output is that track repeated back to
            // back.
            // A quote inside the path is closed, escaped and reopened, as the concat list reads it.
            String line = String.format("file '%s'", appData.selectedMusic.path.replace("'", "'\\''"));
            // The folder and file checks repeat on every pass; after the first pass they find
            // everything in place and do nothing.
            if (!AudioFileUtils.audioListDir.exists()) {
                AudioFileUtils.audioListDir.mkdirs();
            }
            File listFile = new File(AudioFileUtils.audioListDir, "audio.txt");
            if (!listFile.exists()) {
                try {
                    listFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Append mode adds the line after earlier ones. The writer is closed each pass, so
                // every line is on disk before FFmpeg reads the list.
                BufferedWriter writer = new BufferedWriter(new FileWriter(listFile, true));
                writer.append(line);
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Logs the two values compared in the stop test below: video length in ms and index ×
            // duration.
            Log.e("audio", index + " is D  " + this.totalSeconds * 1000.0f + "___" + (((long) index) * appData.selectedMusic.duration));
            // Stop once index × duration reaches the video length in milliseconds. The entry for
            // that index is already written, so the list holds one line more than the passes
            // counted. For 10 s and a 4000 ms track the products are 0, 4000, 8000 and 12000,
            // giving four lines and 16 s of audio. A track with no known duration is listed once.
            if (appData.selectedMusic.duration <= 0 || this.totalSeconds * 1000.0f <= ((float) (((long) index) * appData.selectedMusic.duration))) {
                break;
            }
        }

        // The concat demuxer option set to 0 lets the list hold absolute paths. -c copy joins the
        // repeats by copying the stream instead of re-encoding it.
        StringBuilder sb2 = new StringBuilder("-f concat -safe 0 -i ");
        sb2.append(this.audioListFile.getAbsolutePath());
        sb2.append(" -c copy -preset ultrafast -ac 2 ");
        sb2.append(this.audioFile.getAbsolutePath());
        String str = sb2.toString();
        this.concatCommand = str;
        FFmpegRunner.execute(str, 0, new FFmpegCallback() {
            @Override
            public void onProgress(float f) {
            }

            @Override
            public void onCancel() {
                // If the concat step is cancelled, the screen shows a message and closes, since
                // there is no audio to add.
                Toast.makeText(Activity_Progress.this, "Device Does not Support. Please Try Again", 1).show();
                Activity_Progress.this.finish();
            }

            @Override
            public void onSuccess() {
                // Asks the media scanner to index the new audio.mp3.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(audioFile)));
                // Inputs are numbered 0 for the video, 1 for the frame and 2 for the audio. The
                // overlay result is labelled final_video and mapped as the video stream, and 2:a
                // takes the audio from the third input. -t cuts the output at totalSeconds. In the
                // list example, the 16 s of audio ends at 10 s along with the video.
                StringBuilder videoCommand = new StringBuilder("-i ");
                videoCommand.append(currentVideoPath);
                videoCommand.append(" -i ");
                videoCommand.append(AudioFileUtils.frameFile.getAbsolutePath());
                videoCommand.append(" -i ");
                videoCommand.append(audioFile.getAbsolutePath());
                videoCommand.append(" -filter_complex overlay=0:0[final_video] -map [final_video] -map 2:a -t ");
                videoCommand.append(totalSeconds);
                videoCommand.append(" ");
                videoCommand.append(videoPath);
                command = videoCommand.toString();
                // Nested in the concat success callback, so audio.mp3 is complete before this
                // command reads it.
                FFmpegRunner.execute(command, 0, new FFmpegCallback() {
                    @Override
                    public void onProgress(float f) {
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling this step only logs; the loader screen stays open.
                        Log.i("Activity_Progress", "addVideoAsset Command execution cancelled by user.");
                    }

                    @Override
                    public void onSuccess() {
                        // Same finishing sequence as renderVideoBackground: scan, clean up, open
                        // the player, finish.
                        try {
                            new MediaScanner(Activity_Progress.this, new File(videoPath));
                        } catch (Exception e) {
                        }
                        try {
                            AudioFileUtils.deleteTempFiles();
                        } catch (Exception e2) {
                        }
                        try {
                            Intent intent = new Intent(Activity_Progress.this, PlayVideoActivity.class);
                            intent.setFlags(268435456);
                            intent.addFlags(67108864);
                            intent.putExtra("android.intent.extra.TEXT", videoPath);
                            startActivity(intent);
                            finish();
                        } catch (Exception e3) {
                        }
                        Log.i("Activity_Progress", "Command execution completed successfully.");
                    }
                });
            }
        });
    }

    /**
     * One-shot scan helper: constructing it connects, the connected callback scans filePath, and
     * completion disconnects. Callers keep no reference; the connection holds it as its client
     * until the callbacks run.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scannerConnection;

        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection = mediaScannerConnection;
            mediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner work out the type from the file extension.
            this.scannerConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.scannerConnection.disconnect();
        }
    }

    /**
     * Requests one native ad with the unit id from resources and shows it in
     * fl_adplaceholder_progress.
     */
    public final void loadNativeAd() {
        String string = getResources().getString(R.string.ads_native);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, string);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // An earlier ad is destroyed before being replaced, the same call onDestroy
                // makes on the held ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_progress);
                // Inflated without a parent; it joins the placeholder only after every asset is
                // bound.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(4);
                } else {
                    adView.getBodyView().setVisibility(0);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(4);
                } else {
                    adView.getCallToActionView().setVisibility(0);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }
                if (ad.getIcon() == null) {
                    adView.getIconView().setVisibility(8);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(0);
                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(4);
                } else {
                    adView.getPriceView().setVisibility(0);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(4);
                } else {
                    adView.getStoreView().setVisibility(0);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(4);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(0);
                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(4);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(0);
                }
                // Called after every asset view is registered and filled, so the SDK links the ad
                // to those views.
                adView.setNativeAd(ad);
                VideoController videoController = ad.getVideoController();
                // Video lifecycle callbacks are attached only when the ad carries video.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(Activity_Progress.this));
                }
                // Clearing the placeholder first means only the latest ad is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };

        adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);

        // Video in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };

        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Does not call super, so back cannot leave during a render; it shows the creation message
     * instead.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, new StringBuilder("").append(getResources().getString(R.string.video_craetion_msg_back)).toString(), 1).show();
    }

    /**
     * Fields are filled from the extras before SavePhotoTask starts, and the render that task may
     * launch reads them. The intent must carry extras, since getExtras() is dereferenced directly.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_progress);
        try {
            RelativeLayout frameLayout = findViewById(R.id.relAds_progress);
            // When ads are allowed, the SDK is configured and started and a native ad is
            // requested. Otherwise the ad area is collapsed.
            if (GlobalAppData.canShowAds(getApplicationContext())) {

                List<String> testDeviceIds = new ArrayList<>();
                // Marks ad requests as child-directed and passes an empty test-device list.
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setTestDeviceIds(testDeviceIds).build());
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });

                loadNativeAd();
            } else {
                // A height of 0 collapses the ad container once layout runs again.
                frameLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        loaderView = findViewById(R.id.download_loader_view);
        loaderView.setAnimation(R.raw.svdlodding);
        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(0);
        loaderView.playAnimation();
        loaderView.setRepeatCount(-1);
        // Shared app data; hasMusic and selectedMusic are read when the render starts.
        this.appData = GlobalAppData.instance;
        this.currentVideoPath = getIntent().getExtras().getString("currentVideoPath");
        this.videoPath = getIntent().getExtras().getString("videoPath");
        // The key is spelled as written here, and 10 s is used when the extra is absent.
        this.totalSeconds = getIntent().getExtras().getFloat("toatalSecond", 10.0f);
        new SavePhotoTask().execute(new Void[0]);

        // Interstitial setup runs on every start, outside the canShowAds check, and loads into the
        // static field.
        try {

            List<String> testDeviceIds = new ArrayList<>();
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTestDeviceIds(testDeviceIds).build());
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ads_interstial));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }
            });
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception unused2) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to SavePhotoTask's request: granted, the render starts as it would have
        // there; refused, nothing can be rendered and the screen closes.
        if (requestCode == 1) {
            // Requiring exactly two results also rejects the empty arrays delivered when the
            // request is interrupted.
            if (grantResults.length == 2 && grantResults[0] == 0 && grantResults[1] == 0) {
                if (this.appData.hasMusic) {
                    renderVideoWithAudio();
                } else {
                    renderVideoBackground();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The static interstitial would otherwise keep this finished screen.
        interstitialAd = null;
        // Each cleanup step has its own try, so one failure does not skip the rest or
        // super.onDestroy().
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ignored) {
        }
        try {
            loaderView.cancelAnimation();
            loaderView = null;
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
