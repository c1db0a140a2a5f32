package unnamed;

import kotlin.internal.ProgressionUtilKt;

/** Kotlin's last element of a stepped progression (what `for (i in a..b step s)` stops at). */
public final class ProgressionMath {

    private ProgressionMath() {
    }

    public static int lastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
