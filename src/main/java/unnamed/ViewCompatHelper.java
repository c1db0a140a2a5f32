package unnamed;

import java.util.WeakHashMap;

/** ViewCompat's per-view map, read (and not otherwise used) before root insets are read. */
public final class ViewCompatHelper {

    public static final WeakHashMap viewCache = ViewCompatTags.tags;

    private ViewCompatHelper() {
    }
}
