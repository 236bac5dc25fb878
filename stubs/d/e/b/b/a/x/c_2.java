package d.e.b.b.a.x;

/** Stand-in for the Google Mobile Ads OnInitializationCompleteListener (obfuscated name). */
public interface c_2 {

    /** onInitializationComplete(InitializationStatus) */
    default void a(b_2 status) {
    }
}
