package photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.data.audio.model.MusicItem;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

/**
 * The application: app-wide flags, the chosen music, and small helpers the screens share.
 */
public class GlobalAppData extends Application {
    public static GlobalAppData instance;
    /** The interstitial ad, preloaded when the template screen opens. */
    public static AdManager manager;
    /** TRUE while MainActivity was opened by the editor to pick another template. */
    public static Boolean pickTemplateForResult = Boolean.FALSE;
    /** TRUE when "My creations" was opened from the home screen. */
    public static Boolean fromCreation = Boolean.FALSE;
    public static Boolean editorFlag = Boolean.FALSE;
    // Read into unused locals only (MusicSelectionActivity, home screen).
    public static String baseUrl;
    public static String moreAppsUrl = "Sample+Apps+Studio";
    public static String webBaseUrl;

    public boolean hasMusic;
    public MusicItem selectedMusic;
    public Object selectedItem;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        manager = new AdManager(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /** The text of an asset file, read as UTF-8; empty when it cannot be read. */
    public static String loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Decodes the file scaled down to fit within w x h, or returns null when it cannot be decoded. */
    public static Bitmap loadScaledBitmap(String path, int w, int h) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= w && options.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null || (bitmap.getWidth() <= w && bitmap.getHeight() <= h)) {
                return bitmap;
            }
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    public static void setInstallTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("INSTALL_TIME", time).apply();
    }

    /** The home screen is shown again: the "My creations" flag its buttons set is cleared. */
    public static void resumeSession() {
        fromCreation = Boolean.FALSE;
    }

    /** The home screen is shown again: the item selected in the last flow is cleared. */
    public static void refreshSession() {
        instance.setSelectedItem(null);
    }

    /** Creates the app's folders; called once storage may be written. */
    public void loadData() {
        AudioFileUtils.outputDir.mkdirs();
        AudioFileUtils.tempDir.mkdirs();
        AudioFileUtils.downloadDir.mkdirs();
        AudioFileUtils.videoDir.mkdirs();
        AudioFileUtils.frameDir.mkdirs();
        AudioFileUtils.audioListDir.mkdirs();
        AudioFileUtils.audioDir.mkdirs();
    }

    public void setSelectedItem(Object item) {
        this.selectedItem = item;
    }

    /** Keeps one interstitial ad and loads it ahead of time. */
    public static class AdManager {
        public InterstitialAd interstitialAd;

        public AdManager(Context context) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.ads_interstial));
        }

        /** Loads an ad unless one is loaded already. */
        public void prepare() {
            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
