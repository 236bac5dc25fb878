package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class ProcessActionClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public ProcessActionClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as ProcessClickListener. Each click starts a new CropSaveTask instance.
        activity.new CropSaveTask().execute();
    }
}
