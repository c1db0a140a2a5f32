package unnamed;

/** Kotlin's lateinit check under the name the comments sheet uses (see ym0). */
public final class NullChecks {
    private NullChecks() {
    }

    public static void throwUninitializedProperty(String propertyName) {
        ym0.W(propertyName);
    }
}
