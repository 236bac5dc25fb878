package d.e.b.a;

/** Stand-in for ExoPlayer's BasePlayer (obfuscated name); a_2 is its ListenerHolder. */
public class s {

    /** ListenerHolder: holders of the same listener are equal. */
    public static final class a_2 {
        public final q0.a_2 a;

        public a_2(q0.a_2 listener) {
            this.a = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).a == a;
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }
    }
}
