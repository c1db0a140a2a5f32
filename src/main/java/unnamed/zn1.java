package unnamed;

import kotlin.text.StringsKt;

/** Merged static holder; here only kotlin.text's trim (r0) and isBlank (j0). */
public final class zn1 {
    private zn1() {
    }

    public static CharSequence r0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean j0(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
