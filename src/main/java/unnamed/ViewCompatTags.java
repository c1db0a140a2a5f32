package unnamed;

import java.util.WeakHashMap;

/** ViewCompat's per-view map, read (and not otherwise used) before insets listeners are set. */
public final class ViewCompatTags {

    public static final WeakHashMap tags = new WeakHashMap();

    private ViewCompatTags() {
    }
}
