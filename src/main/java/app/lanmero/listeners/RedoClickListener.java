/*
 * Redo handler. When the redo stack has entries, it clears the canvas, moves the top bitmap onto
 * the undo stack and draws it. In every case it then refreshes pixels according to the mode and
 * updates the undo and redo state.
 */
package app.lanmero.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class RedoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public RedoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("redo: ", "clicked");
        if (activity.redoStack.size() > 0) {
            activity.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap bitmap = activity.redoStack.pop();
            activity.undoStack.push(bitmap);
            activity.canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // Pattern mode restores mask pixels and every other mode clears threshold pixels; this
        // runs even when nothing was redone.
        if (activity.mode == activity.patternMode) {
            activity.restoreMaskPixels();
        } else
            activity.clearThresholdPixels();
        activity.updateUndoRedoState();
    }
}
