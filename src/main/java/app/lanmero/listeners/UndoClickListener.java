/*
 * Undo handler. It moves the top of the undo stack onto the redo stack, clears the canvas, and
 * redraws either the new top state or, when none is left, originalBitmap. It then refreshes pixels
 * by mode and updates the undo and redo state.
 */
package app.lanmero.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class UndoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public UndoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.undoStack.size() > 0) {
            activity.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            activity.redoStack.push(activity.undoStack.pop());

            // An empty stack means every stored edit has been undone, so the unedited image is
            // drawn.
            if (activity.undoStack.empty()) {
                activity.canvas.drawBitmap(activity.originalBitmap, 0, 0, null);
            } else {
                activity.canvas.drawBitmap(activity.undoStack.peek(), 0, 0, null);
            }
        }

        // This runs even when the undo stack was already empty and nothing changed.
        if (activity.mode == activity.patternMode) {
            activity.restoreMaskPixels();
        } else
            activity.clearThresholdPixels();
        activity.updateUndoRedoState();
    }
}
