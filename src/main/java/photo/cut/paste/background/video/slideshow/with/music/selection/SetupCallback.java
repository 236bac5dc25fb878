/*
 * Receives the ads SDK's initialization-complete callback and does nothing with it; the held
 * activity is not read in this class.
 */
package photo.cut.paste.background.video.slideshow.with.music.selection;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import photo.cut.paste.background.video.slideshow.with.music.activity.MusicSelectionActivity;

/**
 * Told when the ads SDK has started. Nothing is done then.
 */
public class SetupCallback implements OnInitializationCompleteListener {
    public final MusicSelectionActivity activity;

    public SetupCallback(MusicSelectionActivity activity) {
        this.activity = activity;
    }

    /**
     * The status is not inspected, so success and failure of initialization lead to the same
     * no-op.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
