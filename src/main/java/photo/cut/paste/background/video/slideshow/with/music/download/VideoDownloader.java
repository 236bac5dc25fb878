/*
 * A worker thread that fetches one URL over HTTP into a part file and renames it to the target
 * file on success. It reports progress, completion or failure to downloadListener by posting to
 * the main looper. The target path concatenates outputDir, subDir and the static fileName, so
 * subDir must carry its own separators. outputPath is set only on success.
 */
package photo.cut.paste.background.video.slideshow.with.music.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import photo.cut.paste.background.video.slideshow.with.music.listener.VideoDownloadListener;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

/**
 * Downloads a template video into outputDir + subDir + {@link #fileName} and tells
 * {@link #downloadListener} the progress, the success or the failure on the UI thread.
 */
public class VideoDownloader extends Thread {
    /** The name of the cached file, "<category>_<id>.mp4". The editor sets it. */
    public static String fileName;
    /** Assigned after start(), so it is read only when something is reported. */
    public VideoDownloadListener downloadListener;
    public final Context context;
    public final String url;
    public final String subDir;
    public String outputPath;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoDownloader(Context context, String url, String subDir) {
        this.context = context;
        this.url = url;
        this.subDir = subDir;
    }

    @Override
    public void run() {
        // fileName is read when run begins, so it must already hold this download's name by then.
        File file = new File(AudioFileUtils.outputDir.getAbsolutePath() + this.subDir + fileName);
        // The video is written to a part file first, so a broken download is never taken for the
        // cached video.
        File partFile = new File(file.getAbsolutePath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.connect();
            // Any status other than 200 goes to the failure path, so an error page is never saved
            // as the video.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; no progress is then
            // reported, only the final result.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(partFile);
            byte[] buffer = new byte[8192];
            long total = 0;
            // Starting at -1 makes the first chunk report even 0 percent. After that, each percent
            // is posted at most once rather than once per 8 KB read.
            int lastPercent = -1;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
                if (length > 0) {
                    // total is a long, so total * 100 cannot overflow; 3,000,000 of 12,000,000
                    // bytes gives 25.
                    int percent = (int) (total * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        reportProgress(percent);
                    }
                }
            }
            output.close();
            input.close();
            // renameTo returns false rather than throwing, so its result is checked to send a
            // failed move to the failure path.
            if (!partFile.renameTo(file)) {
                throw new Exception("rename failed");
            }
            this.outputPath = file.getAbsolutePath();
            this.handler.post(new Runnable() {
                public void run() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed on any failure, including a failed rename.
            partFile.delete();
            this.handler.post(new Runnable() {
                public void run() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed();
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posting to the main-looper handler lets the listener update views although this runs on the
     * download thread. The null check covers a listener that has not been assigned yet.
     */
    private void reportProgress(final int percent) {
        this.handler.post(new Runnable() {
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onProgress(percent);
                }
            }
        });
    }
}
