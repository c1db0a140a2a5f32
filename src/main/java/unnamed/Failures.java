package unnamed;

/** The view bindings' "Missing required view" failure. */
public final class Failures {

    private Failures() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
