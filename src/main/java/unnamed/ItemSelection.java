/*
 * Pairs an item set with an optional filter and compares both by value; EMPTY holds no items and a
 * null filter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ItemSelection {
    public static final ItemSelection EMPTY = new ItemSelection(CollectionUtils.toSet(new ArrayList()), null);
    public final Set items;
    public final DelayKt filter;

    public ItemSelection(Set set, DelayKt delayKt) {
        this.items = set;
        this.filter = delayKt;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ItemSelection) {
            ItemSelection itemSelection = (ItemSelection) obj;
            if (itemSelection.items.equals(this.items) && Equality.areEqual(itemSelection.filter, this.filter)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // A null filter adds 0, so a set whose hash is 0 with no filter gives (0 + 1517) * 41 =
        // 62197.
        int hashCode = (this.items.hashCode() + 1517) * 41;
        DelayKt delayKt = this.filter;
        return hashCode + (delayKt != null ? delayKt.hashCode() : 0);
    }
}
