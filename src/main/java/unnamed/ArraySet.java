/*
 * Implements a set of arbitrary objects, null included, in two parallel arrays: hashes[i] holds
 * the hash code of values[i], and only the first size slots are in use. Lookups go through
 * CollectionHelpers.indexOf with the element's hash, which is 0 for null. A negative result marks
 * a miss, and its complement gives the slot to insert at. add and removeAt grow, shift and shrink
 * both arrays together, and the bulk operations are built on contains, add, remove and removeAt.
 * The resizing paths throw ConcurrentModificationException when size changes while they run.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ArraySet implements Collection, Set, ElementCollection {
    /**
     * Hash code of each stored element, aligned index for index with values; slots from size
     * upward are not in use.
     */
    public int[] hashes;

    /**
     * Count of live entries, and the value each resize checks again before it writes.
     */
    public int size;

    public Object[] values;

    public ArraySet() {
        // Starts on the shared empty arrays from EmptyArrays instead of allocating.
        this.hashes = EmptyArrays.EMPTY_HASHES;
        this.values = EmptyArrays.EMPTY_VALUES;
    }

    @Override
    public final boolean add(Object element) {
        int index;
        int hash;
        // n keeps size from before the copy so later checks can detect a change made meanwhile.
        int n = this.size;
        if (element == null) {
            index = CollectionHelpers.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = element.hashCode();
            index = CollectionHelpers.indexOf(this, element, hash);
        }
        // A non-negative index means an equal element is already stored, so nothing changes.
        if (index >= 0) {
            return false;
        }
        // indexOf encodes a miss as the complement of the insertion slot, so ~(-3) gives slot 2.
        index = ~index;
        int[] oHashes = this.hashes;
        // When the arrays are full, the new capacity is 4 below 4 entries, 8 for 4 to 7 entries,
        // and 1.5 times n from 8 up; n = 8 gives 12 and n = 12 gives 18.
        if (n >= oHashes.length) {
            int value = 8;
            if (n >= 8) {
                value = n + (n >> 1);
            } else if (n < 4) {
                value = 4;
            }
            // The old arrays stay in oHashes and oArray so their contents can be copied after the
            // fields point at the new ones.
            Object[] oArray = this.values;
            int[] copy = new int[value];
            this.hashes = copy;
            this.values = new Object[value];
            if (n != this.size) {
                throw new ConcurrentModificationException();
            }
            if (copy.length != 0) {
                ArrayUtils.copyInts(0, 0, oHashes.length, oHashes, copy);
                Object[] newValues = this.values;
                ArrayUtils.copyObjectsPadded(0, oArray.length, 6, oArray, newValues);
            }
        }
        // Inserting before the end shifts entries index to n-1 one slot right in both arrays,
        // which frees the target slot.
        if (index < n) {
            int start = index + 1;
            int[] dstInt = this.hashes;
            ArrayUtils.copyInts(start, index, n, dstInt, dstInt);
            Object[] dstObj = this.values;
            ArrayUtils.copyObjects(start, index, n, dstObj, dstObj);
        }
        // Hash and element are written at the same slot so the two arrays stay aligned.
        if (n == this.size && index < this.hashes.length) {
            this.hashes[index] = hash;
            this.values[index] = element;
            this.size = n + 1;
            return true;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        elements.getClass();
        // Capacity is raised once to the current size plus the incoming count, duplicates
        // included; with size 3, capacity 4 and 5 incoming elements the arrays become 8 long.
        int size1 = elements.size() + this.size;
        int initSize = this.size;
        int[] hashes1 = this.hashes;
        int capacity = hashes1.length;
        boolean changed = false;
        if (capacity < size1) {
            Object[] oValues = this.values;
            int[] newHashes = this.hashes = new int[size1];
            this.values = new Object[size1];
            if (initSize > 0) {
                ArrayUtils.copyInts(0, 0, initSize, hashes1, newHashes);
                Object[] newValues = this.values;
                ArrayUtils.copyObjectsPadded(0, this.size, 6, oValues, newValues);
            }
        }
        if (this.size != initSize) {
            throw new ConcurrentModificationException();
        }
        // Each element then goes through add, which skips members already present; the result is
        // true if any add changed the set.
        for (Object element : elements) {
            changed |= this.add(element);
        }
        return changed;
    }

    /**
     * Removes and returns the element at index, which is expected to lie in 0 to size-1.
     */
    public final Object removeAt(int index) {
        int n = this.size;
        Object[] oValues = this.values;
        Object rem = oValues[index];
        // Removing the only remaining element resets to the empty arrays through clear.
        if (n <= 1) {
            clear();
        } else {
            int newSize = n - 1;
            int[] oHashes = this.hashes;
            int arrSize = 8;
            // Capacity is kept when it is 8 or less, or when n is at least a third of it;
            // otherwise the arrays shrink.
            if (oHashes.length <= 8 || n >= (oHashes.length / 3)) {
                // Shifts the entries after index one slot left, then nulls the freed last value
                // slot so it no longer references the removed element.
                if (index < newSize) {
                    int start = index + 1;
                    int[] temp = this.hashes;
                    ArrayUtils.copyInts(index, start, n, temp, temp);
                    Object[] temp1 = this.values;
                    ArrayUtils.copyObjects(index, start, n, temp1, temp1);
                }
                this.values[newSize] = null;
            } else {
                // The shrunk capacity is 8 for n up to 8 and 1.5 times n above that; capacity 36
                // with n = 11, which is below 12, gives 16.
                if (n > 8) {
                    arrSize = n + (n >> 1);
                }
                Object[] oValues1 = this.values;
                int[] newHashes = this.hashes = new int[arrSize];
                this.values = new Object[arrSize];
                // The part before index and the part after it are copied separately into the new
                // arrays, with the second part shifted left by one over the removed slot.
                if (index > 0) {
                    ArrayUtils.copyInts(0, 0, index, oHashes, newHashes);
                    ArrayUtils.copyObjectsPadded(0, index, 6, oValues, this.values);
                }
                if (index < newSize) {
                    int valueStart = index + 1;
                    int[] dstInt = this.hashes;
                    ArrayUtils.copyInts(index, valueStart, n, oHashes, dstInt);
                    Object[] dstObj = this.values;
                    ArrayUtils.copyObjects(index, valueStart, n, oValues1, dstObj);
                }
            }
            if (n != this.size) {
                throw new ConcurrentModificationException();
            }
            this.size = newSize;
        }
        return rem;
    }

    @Override
    public final void clear() {
        // Swaps in the shared empty arrays instead of nulling each slot; a set already at size 0
        // is left as it is.
        int size = this.size;
        if (size != 0) {
            this.hashes = EmptyArrays.EMPTY_HASHES;
            this.values = EmptyArrays.EMPTY_VALUES;
            size = 0;
            this.size = 0;
        }
        if (size != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean contains(Object element) {
        int hash;
        int index;
        if (element == null) {
            index = CollectionHelpers.indexOf(this, null, 0);
        } else {
            hash = element.hashCode();
            index = CollectionHelpers.indexOf(this, element, hash);
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        elements.getClass();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!this.contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal to any Set of the same size that contains every element here; a NullPointerException
     * or ClassCastException from the other set's contains counts as not equal.
     */
    @Override
    public final boolean equals(Object other) {
        int count;
        boolean result = true;
        if (this != other) {
            if (!(other instanceof Set)) {
                return false;
            }
            if (this.size != ((Set) other).size()) {
                return false;
            }
            try {
                count = this.size;
                for (int i = 0; i < count; i++) {
                    Object element = this.values[i];
                    if (!((Set) other).contains(element)) {
                        return false;
                    }
                }
                return result;
            } catch (NullPointerException | ClassCastException exp) {
            }
            return false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hash codes with int overflow wrapping, and null adds 0; this matches the
        // sum of element hash codes that Set.hashCode defines.
        int[] hashes = this.hashes;
        int total = 0;
        int count = this.size;
        for (int i = 0; i < count; i++) {
            total += hashes[i];
        }
        return total;
    }

    @Override
    public final boolean isEmpty() {
        int count = this.size;
        return count <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        int hash;
        int index;
        if (element == null) {
            index = CollectionHelpers.indexOf(this, null, 0);
        } else {
            hash = element.hashCode();
            index = CollectionHelpers.indexOf(this, element, hash);
        }
        if (index >= 0) {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        boolean result = false;
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            result |= this.remove(next);
        }
        return result;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        // Walks from the last slot down, so the left shift done by removeAt never moves an
        // unvisited entry past the cursor.
        int initIndex = this.size - 1;
        boolean z = false;
        while (-1 < initIndex) {
            Object element = this.values[initIndex];
            Iterable iterable = elements;
            boolean result;
            if (iterable instanceof Collection) {
                result = ((Collection) iterable).contains(element);
            } else {
                int found = -1;
                if (!(iterable instanceof List)) {
                    int position = 0;
                    for (Object candidate : iterable) {
                        if (position < 0) {
                            IndexErrors.throwIndexOverflow();
                            throw null;
                        }
                        if (CollectionHelpers.areEqual(element, candidate)) {
                            found = position;
                            break;
                        }
                        position++;
                    }
                } else {
                    found = ((List) iterable).indexOf(element);
                }
                result = found >= 0;
            }
            // An element the argument does not contain is removed at its current slot.
            if (!result) {
                this.removeAt(initIndex);
                z = true;
            }
            initIndex--;
        }
        return z;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        int size = this.size;
        // A too-short array is replaced by a new one of the same component type and exactly size
        // long; a longer one gets null right after the copied elements, as the Collection contract
        // asks.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else if (array.length > size) {
            array[size] = null;
        }
        ArrayUtils.copyObjects(0, 0, this.size, this.values, array);
        return array;
    }

    @Override
    public final String toString() {
        // Formats entries as {a, b} and writes (this Set) for a self-reference so that printing
        // does not recurse forever; the builder reserves 14 characters per entry.
        if (this.isEmpty()) {
            return "{}";
        }
        StringBuilder result = new StringBuilder(this.size * 14);
        result.append('{');
        int index = 0;
        for (int length = this.size; index < length; index++) {
            if (index > 0) {
                result.append(", ");
            }
            Object currentValue = this.values[index];
            if (currentValue != this) {
                result.append(currentValue);
            } else {
                result.append("(this Set)");
            }
        }
        result.append('}');
        return result.toString();
    }

    @Override
    public final Object[] toArray() {
        // Returns a new array holding exactly the first size values.
        int initLimit = this.values.length;
        int size = this.size;
        ArrayPreconditions.checkBounds(size, initLimit);
        Object[] values = this.values;
        Object[] array = Arrays.copyOfRange(values, 0, size);
        array.getClass();
        return array;
    }
}
