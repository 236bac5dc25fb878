package d.e.b.b.a;

/** Stand-in for the Google Mobile Ads AdListener (obfuscated name). No ad loads, so it is never called. */
public abstract class c_2 {

    /** onAdClosed() */
    public void m() {
    }

    /** onAdFailedToLoad(int) */
    public void s(int errorCode) {
    }
}
