/*
 * Exposes the values of a BaseIndexedMap as a live Collection. Reads and removals go straight to
 * the map by index, from 0 to count - 1, so changes are seen both ways. Adding is refused because
 * a value alone has no key. Iteration uses ArraySetIterator with mode 1 over the same map.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {
    public final BaseIndexedMap map;

    public MapValuesCollection(BaseIndexedMap map) {
        this.map = map;
    }

    @Override  // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override  // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override  // java.util.Collection
    public final void clear() {
        // Empties the whole map, keys included, not just this view.
        this.map.clear();
    }

    @Override  // java.util.Collection
    public final boolean contains(Object obj) {
        // True if any entry holds the value; duplicates are fine.
        return this.map.indexOfValue(obj) >= 0;
    }

    @Override  // java.util.Collection
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override  // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override  // java.util.Collection
    public final Iterator iterator() {
        return new ArraySetIterator(this.map, 1);
    }

    @Override  // java.util.Collection
    public final boolean remove(Object obj) {
        BaseIndexedMap baseIndexedMap = this.map;
        int index = baseIndexedMap.indexOfValue(obj);
        if (index >= 0) {
            // Removes only the entry at the index indexOfValue returns, so each duplicate value
            // needs its own call.
            baseIndexedMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override  // java.util.Collection
    public final boolean removeAll(Collection collection) {
        BaseIndexedMap baseIndexedMap = this.map;
        int size = baseIndexedMap.count;
        boolean z = false;
        int i = 0;
        // After a removal, i steps back and size shrinks, so the same index is checked again.
        // Example with values [a,b,a] and collection {a}: at i=0 a goes, leaving [b,a]; b stays;
        // at i=1 a goes, leaving [b].
        while (i < size) {
            if (collection.contains(baseIndexedMap.valueAt(i))) {
                baseIndexedMap.removeAt(i);
                i--;
                size--;
                z = true;
            }
            i++;
        }
        return z;
    }

    @Override  // java.util.Collection
    public final boolean retainAll(Collection collection) {
        BaseIndexedMap baseIndexedMap = this.map;
        int size = baseIndexedMap.count;
        boolean z = false;
        int i = 0;
        while (i < size) {
            // Mirror of removeAll: it removes values the collection does not contain, with the
            // same index step-back.
            if (!collection.contains(baseIndexedMap.valueAt(i))) {
                baseIndexedMap.removeAt(i);
                i--;
                size--;
                z = true;
            }
            i++;
        }
        return z;
    }

    @Override  // java.util.Collection
    public final int size() {
        return this.map.count;
    }

    @Override  // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        BaseIndexedMap baseIndexedMap = this.map;
        int size = baseIndexedMap.count;
        // If the array is too short, a new one of the same component type is made. If it is
        // longer, the slot after the last value is set to null. Example: 2 values into length 5
        // fill slots 0 and 1, null slot 2, and leave 3 and 4 as they were.
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            objArr[i] = baseIndexedMap.valueAt(i);
        }
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    @Override  // java.util.Collection
    public final Object[] toArray() {
        BaseIndexedMap baseIndexedMap = this.map;
        int i = baseIndexedMap.count;
        // A fresh array; later changes to the map do not show in it.
        Object[] result = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            result[i2] = baseIndexedMap.valueAt(i2);
        }
        return result;
    }
}
