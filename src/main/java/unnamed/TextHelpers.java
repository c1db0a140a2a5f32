package unnamed;

/** Kotlin's trim under the name the comments sheet uses (see StringUtils2). */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils2.trim(text);
    }
}
