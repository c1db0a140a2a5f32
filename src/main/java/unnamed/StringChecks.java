package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.contains under the name the game view uses. */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean hasMarker(String text, String marker) {
        return StringsKt.contains(text, marker, false);
    }
}
