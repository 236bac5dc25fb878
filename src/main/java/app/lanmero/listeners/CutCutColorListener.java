/*
 * Carries the activity through the picker's empty listener interface; ColorItemClickListener casts
 * to this type to reach it.
 */
package app.lanmero.listeners;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class CutCutColorListener implements ColorPickerAdapter.ColorSelectListener {
    public final CutCutActivity activity;

    public CutCutColorListener(CutCutActivity activity) {
        this.activity = activity;
    }
}
