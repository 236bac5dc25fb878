/*
 * A dialog fragment holding the progress bar for a template download. setProgress may be called
 * before the view is created; the value is stored and applied when onCreateView inflates the bar.
 */
package photo.cut.paste.background.video.slideshow.with.music.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import photo.cut.paste.background.video.slideshow.with.music.R;

/** The dialog shown while a template video downloads. */
public class VideoDownloadFragment extends DialogFragment {
    public VideoDownloader downloader;
    public ProgressBar progressBar;
    public int progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_download, container, false);
        this.progressBar = view.findViewById(R.id.video_download_progress);
        // Applies any progress received before the view existed, so an early 40 shows as 40 rather
        // than 0.
        this.progressBar.setProgress(this.progress);
        return view;
    }

    /** Shows the percentage downloaded; it is kept until the view exists. */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
    }
}
