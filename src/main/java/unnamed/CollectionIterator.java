/*
 * Walks positions 0 to f-1 of a kn and returns, at each one, the element of i(), a new jn for that
 * position, or the element of j(), as chosen by kind. It copies kn's counter e into
 * expectedModCount, and both next and remove throw ConcurrentModificationException once that
 * counter differs. remove is allowed once per next call: it passes the i() element at the last
 * returned position to kn.remove and steps the cursor back.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CollectionIterator implements Iterator {

    public final int kind;
    /**
     * Both this field and map hold the same kn passed to the constructor.
     */
    public final kn collection;
    public final kn map;
    public int expectedModCount;
    public int nextIndex;
    public int lastIndex;

    public CollectionIterator(kn map, int kind) {
        int nextIndex;
        this.kind = kind;
        this.collection = map;
        this.map = map;
        this.expectedModCount = map.e;
        // An empty source starts exhausted, with nextIndex -1 standing for no further element.
        if (map.isEmpty()) {
            nextIndex = -1;
        } else {
            nextIndex = 0;
        }
        this.nextIndex = nextIndex;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextIndex >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        kn map = this.map;
        if (map.e != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (hasNext()) {
            int index = this.nextIndex;
            this.lastIndex = index;
            Object item;
            int i = this.kind;
            kn source = this.collection;
            switch (i) {
                case 0:
                    item = source.i()[index];
                    break;
                case 1:
                    item = new jn(source, index);
                    break;
                default:
                    item = source.j()[index];
                    break;
            }

            // Advances the cursor and sets it to -1 once it reaches f; with f at 3, positions 0, 1
            // and 2 are returned, and then hasNext is false.
            int next = this.nextIndex + 1;
            if (next >= map.f) {
                next = -1;
            }
            this.nextIndex = next;
            return item;
        }
        IteratorErrors.exhausted();
        return null;
    }

    @Override
    public final void remove() {
        kn map = this.map;
        int modCount = map.e;
        int expected = this.expectedModCount;
        if (modCount != expected) {
            throw new ConcurrentModificationException();
        }
        int index;
        index = this.lastIndex;
        if (index >= 0 ? true : false) {
            this.expectedModCount = expected + 32;
            Object sentinel = kn.j;

            Object[] array = map.i();
            Object key = array[index];
            map.remove(key);

            // Steps the cursor back and clears lastIndex, so a second remove without a next call
            // fails; a cursor already at -1 becomes -2 and stays exhausted.
            this.nextIndex--;
            this.lastIndex = -1;
            return;
        }
        CoroutineErrors.fail("no calls to next() since the last call to remove()");
    }

}
