package photo.cut.paste.background.video.slideshow.with.music.listener;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Create_Video;
import photo.cut.paste.background.video.slideshow.with.music.download.VideoDownloader;

/** Reports a template video download to the editor. Its methods run on the UI thread. */
public class VideoDownloadListener {
    public final Activity_Create_Video activity;
    public final VideoDownloader downloader;

    public VideoDownloadListener(Activity_Create_Video activity, VideoDownloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    public void onProgress(int percent) {
        if (activity.videoDownloadFragment != null) {
            activity.videoDownloadFragment.setProgress(percent);
        }
    }

    public void onDownloadComplete() {
        dismissDialog();
        activity.setVideoSource(downloader.outputPath);
    }

    public void onDownloadFailed() {
        dismissDialog();
        Activity_Create_Video.showFailToast(activity);
    }

    private void dismissDialog() {
        if (activity.videoDownloadFragment != null) {
            // The download may end while the editor is stopped.
            activity.videoDownloadFragment.dismissAllowingStateLoss();
        }
    }
}
