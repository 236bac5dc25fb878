package d.e.b.b.a.x;

/** Stand-in for the Google Mobile Ads OnInitializationCompleteListener under the obfuscated package. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
