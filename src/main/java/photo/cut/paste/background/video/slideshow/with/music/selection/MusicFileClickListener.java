package photo.cut.paste.background.video.slideshow.with.music.selection;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * A tap on a device track checks only that row and loads the track. Playback of the previous
 * track is stopped first (startPlayback(-1) only stops).
 */
public class MusicFileClickListener implements View.OnClickListener {
    public final MusicSelectionActivity.MusicFileAdapter adapter;
    public final int position;

    public MusicFileClickListener(MusicSelectionActivity.MusicFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MusicSelectionActivity activity = (MusicSelectionActivity) view.getContext();
        adapter.checkedStates.clear();
        adapter.checkedStates.put(position, true);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        activity.selectedFile = adapter.files.get(position);
        activity.sourcePath = activity.selectedFile.path;
        activity.startPlayback(-1);
        MusicSelectionActivity.loadAudioFile(activity);
    }
}
