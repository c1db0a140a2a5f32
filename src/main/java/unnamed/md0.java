package unnamed;

/** The view bindings' "Missing required view" failure. */
public final class md0 {

    private md0() {
    }

    public static void q(String message) {
        throw new NullPointerException(message);
    }
}
