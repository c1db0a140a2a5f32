package unnamed;

/** ym0.W under a third name: a lateinit property read before it was set. */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static void throwUninitializedProperty(String propertyName) {
        ym0.W(propertyName);
    }
}
