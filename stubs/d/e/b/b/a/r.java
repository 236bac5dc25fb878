package d.e.b.b.a;

/**
 * Stand-in for the Google Mobile Ads VideoController (obfuscated name): a() (hasVideoContent) is
 * false; b() (setVideoLifecycleCallbacks) keeps the callbacks, which are never called.
 */
public class r {
    public a_2 callbacks;

    /** hasVideoContent() */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks(VideoLifecycleCallbacks) */
    public void b(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** VideoController.VideoLifecycleCallbacks */
    public abstract static class a_2 {
    }
}
