package unnamed;

import java.util.Collections;
import java.util.List;

/** kotlin.collections.EmptyList: the shared empty list. */
@SuppressWarnings("rawtypes")
public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
