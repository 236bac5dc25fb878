/*
 * Toggles which track list is visible, using the device file list's visibility as the state, and
 * relabels the clicked view with the other list's name.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.view.View;
import android.widget.TextView;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Switches between the device list and the online list. The label names the list a tap shows.
 */
public class OnlineOfflineClickListener implements View.OnClickListener {
    public final MusicSelectionActivity activity;

    public OnlineOfflineClickListener(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only fileListView is checked: when it is visible the online list is shown, and in any
        // other state, GONE or INVISIBLE, the device list is shown.
        if (activity.fileListView.getVisibility() == View.VISIBLE) {
            // The clicked view must be a TextView, because it is cast to set the label.
            activity.fileListView.setVisibility(View.GONE);
            activity.nameListView.setVisibility(View.VISIBLE);
            ((TextView) view).setText(R.string.music_device);
        } else {
            activity.nameListView.setVisibility(View.GONE);
            activity.fileListView.setVisibility(View.VISIBLE);
            ((TextView) view).setText(R.string.music_online);
        }
    }
}
