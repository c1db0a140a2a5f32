package unnamed;

import kotlin.text.StringsKt;

/** Merged static holder; here kotlin.text's trim (r0), isBlank (j0) and padStart with '0' (m0). */
public final class zn1 {
    private zn1() {
    }

    public static CharSequence r0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean j0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String m0(int length, String text) {
        return StringsKt.padStart(text, length, '0');
    }
}
