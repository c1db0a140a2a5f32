package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under their short names. */
public final class ym0 {

    private ym0() {
    }

    /** Throws kotlin.UninitializedPropertyAccessException for a lateinit property read before it was set. */
    public static void W(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
