/*
 * Marks the tapped online track as the only checked row and starts a download of its URL through
 * the activity's DownloadMusicTask.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;
import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;

/**
 * A tap on an online track checks only that row and downloads the track, which is then loaded.
 */
public class MusicNameClickListener implements View.OnClickListener {
    public final MusicSelectionActivity.MusicNameAdapter adapter;
    public final int position;

    public MusicNameClickListener(MusicSelectionActivity.MusicNameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The view's context is cast to MusicSelectionActivity, so the row must be inflated with
        // that activity as its context.
        MusicSelectionActivity activity = (MusicSelectionActivity) view.getContext();
        adapter.checkedStates.clear();
        adapter.checkedStates.put(position, true);
        adapter.notifyDataSetChanged();
        // The position indexes AppUtils.onlineMusicUrls directly, so the adapter's rows must
        // follow that list's order.
        activity.new DownloadMusicTask().execute(AppUtils.onlineMusicUrls.get(position));
    }
}
