package d.e.b.b.a;

/** Stand-in for the Google Mobile Ads AdRequest under the obfuscated package. */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
