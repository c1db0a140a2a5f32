package unnamed;

/** Kotlin's trim under the name the comments screen uses (see StringUtils2). */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils2.trim(text);
    }
}
