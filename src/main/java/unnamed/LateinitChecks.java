package unnamed;

/** ym0.W under its longer name: a lateinit property read before it was set. */
public final class LateinitChecks {

    private LateinitChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        ym0.W(propertyName);
    }
}
