package unnamed;

/** Kotlin's Random.Default as the dance view names it: both fields are the same source. */
public final class Randoms {

    public static final FloatFromRandom floatSource = new FloatFromRandom();
    public static final FloatFromRandom intSource = floatSource;

    private Randoms() {
    }
}
