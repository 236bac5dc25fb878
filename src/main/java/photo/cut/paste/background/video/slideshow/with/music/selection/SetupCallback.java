package photo.cut.paste.background.video.slideshow.with.music.selection;

import d.e.b.b.a.x.b_2;
import d.e.b.b.a.x.c_2;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Told when the ads SDK has started. Nothing is done then.
 */
public class SetupCallback implements c_2 {
    public final MusicSelectionActivity activity;

    public SetupCallback(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 status) {
    }
}
