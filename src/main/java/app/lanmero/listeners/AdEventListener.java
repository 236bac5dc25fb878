/*
 * Callback for the mobile ads SDK's initialization-complete event; the InitializationStatus it
 * receives is never examined, and the activity it stores is not read anywhere in this class.
 */
package app.lanmero.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

/**
 * Keeps a reference to the activity. The callback leaves all state unchanged.
 */
public class AdEventListener implements OnInitializationCompleteListener {
    public final CutCutActivity activity;

    public AdEventListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
