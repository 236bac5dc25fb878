package d.e.b.b.e.a;

/** Stand-in for the Google Mobile Ads internal client singleton (obfuscated name): j.b is the ad client. */
public class sl2 {
    public static final sl2 j = new sl2();

    public final el2 b = new el2();
}
