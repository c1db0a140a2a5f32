package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared empty defaults. */
public final class DefaultValues {

    /** Kotlin's emptyList(), read where a list is not set yet. */
    public static final List EMPTY_LIST = Collections.emptyList();
    public static final List EMPTY = EMPTY_LIST;
    /** TutorialOverlay's step list until its creator sets one. */
    public static final List DEFAULT_HOST = EMPTY_LIST;

    private DefaultValues() {
    }
}
