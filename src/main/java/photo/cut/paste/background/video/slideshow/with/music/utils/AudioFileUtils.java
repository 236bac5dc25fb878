package photo.cut.paste.background.video.slideshow.with.music.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the external storage. Everything the app writes lives under {@link #outputDir}:
 * the cached template videos and the cut music in {@link #tempDir}, the downloaded music in
 * {@link #downloadDir}, the exported videos in {@link #videoDir}, and the render's working files
 * (the overlay frame, the audio concat list and the joined audio).
 */
public class AudioFileUtils {
    public static File outputDir = new File(Environment.getExternalStorageDirectory(), "PhotoCutPasteVideo");
    public static File tempDir = new File(outputDir, ".temp");
    public static File downloadDir = new File(outputDir, "Music");
    public static File videoDir = new File(outputDir, "Videos");
    public static File frameDir = new File(outputDir, ".frame");
    public static File frameFile = new File(frameDir, "frame.png");
    public static File audioListDir = new File(outputDir, ".audiolist");
    public static File audioDir = new File(outputDir, ".audio");

    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /** Deletes the render's working files once a video is exported. */
    public static void deleteTempFiles() {
        deleteFile(frameDir);
        deleteFile(audioListDir);
        deleteFile(audioDir);
    }
}
