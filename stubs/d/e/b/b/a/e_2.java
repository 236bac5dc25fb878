package d.e.b.b.a;

/** Stand-in for the Google Mobile Ads AdRequest (obfuscated name) and its Builder (a_2). */
public class e_2 {

    public static class a_2 {
        /** The builder's request parameters. */
        public final RequestParams a = new RequestParams();

        /** build() */
        public e_2 b() {
            return new e_2();
        }
    }

    public static class RequestParams {
        public int o;
    }
}
