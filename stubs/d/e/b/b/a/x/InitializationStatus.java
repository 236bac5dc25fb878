package d.e.b.b.a.x;

/** Stand-in for the Google Mobile Ads InitializationStatus under the obfuscated package. */
public interface InitializationStatus {
}
