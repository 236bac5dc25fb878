package app.lanmero.listeners;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

/**
 * Keeps a reference to the activity. The callback a() leaves all state unchanged.
 */
public class AdEventListener implements d.e.b.b.a.x.c_2 {
    public final CutCutActivity activity;

    public AdEventListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.e.b.b.a.x.b_2 adEvent) {
    }
}
