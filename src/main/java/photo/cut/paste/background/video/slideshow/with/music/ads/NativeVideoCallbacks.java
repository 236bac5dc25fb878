package photo.cut.paste.background.video.slideshow.with.music.ads;

import android.app.Activity;

import com.google.android.gms.ads.VideoController;

/**
 * The video lifecycle callbacks of a native ad's media (VideoController.VideoLifecycleCallbacks).
 * Nothing needs handling; the screen that shows the ad is kept for reference.
 */
public class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public Activity activity;

    public NativeVideoCallbacks(Activity activity) {
        this.activity = activity;
    }
}
