package app.lanmero.listeners;

import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class ProcessClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public ProcessClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // CropSaveTask is an inner class of CutCutActivity, so it is created through the activity
        // instance.
        activity.new CropSaveTask().execute();
    }
}
