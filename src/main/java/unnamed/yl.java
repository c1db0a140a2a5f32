package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Merged static holder; here only Kotlin's List.getOrNull(index). */
public final class yl {
    private yl() {
    }

    public static Object V(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
