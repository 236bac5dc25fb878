package d.e.b.b.a;

/**
 * Stand-in for the Google Mobile Ads VideoController (obfuscated name): a() (hasVideoContent) is
 * false; b() (setVideoLifecycleCallbacks) does nothing, so the callbacks are never called.
 */
public class r {

    /** hasVideoContent() */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks(VideoLifecycleCallbacks) */
    public void b(a_2 callbacks) {
    }

    /** VideoController.VideoLifecycleCallbacks */
    public abstract static class a_2 {
    }
}
