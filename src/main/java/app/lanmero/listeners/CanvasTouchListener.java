/*
 * Touch handler for the canvas that clears threshold pixels when a finger goes down and restores
 * mask pixels when it lifts, logging both events.
 */
package app.lanmero.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class CanvasTouchListener implements View.OnTouchListener {
    public final CutCutActivity activity;

    public CanvasTouchListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
                activity.clearThresholdPixels();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
                activity.restoreMaskPixels();
                break;
        }
        // Returning true for every action consumes the whole gesture, so the matching ACTION_UP is
        // delivered here.
        return true;
    }
}
