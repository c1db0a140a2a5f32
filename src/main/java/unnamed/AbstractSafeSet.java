/*
 * Set base class whose removeAll loops over whichever side is cheaper by size, and whose bulk
 * operations reject a null argument before doing any work.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractSafeSet extends AbstractSet {
    @Override // java.util.AbstractSet, java.util.AbstractCollection
    public boolean removeAll(Collection collection) {
        // Throws NullPointerException on a null argument even when this set is empty.
        collection.getClass();
        if (collection instanceof MultiCollection) {
            collection = ((MultiCollection) collection).distinctElements();
        }
        // A non-set, or a set no larger than this one, is removed item by item; a 50-element set
        // against 10 elements instead scans these 10 and asks contains.
        if (!(collection instanceof Set) || collection.size() <= size()) {
            boolean changed = false;
            for (Object obj : collection) {
                changed |= remove(obj);
            }
            return changed;
        }
        Iterator it = iterator();
        boolean changed = false;
        while (it.hasNext()) {
            if (collection.contains(it.next())) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.AbstractCollection
    public boolean retainAll(Collection collection) {
        collection.getClass();
        return super.retainAll(collection);
    }
}
