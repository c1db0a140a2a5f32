package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality check under the name the code uses. */
public final class KotlinChecks {

    private KotlinChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
