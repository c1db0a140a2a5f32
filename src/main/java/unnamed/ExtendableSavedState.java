/*
 * Saved view state that carries a map of string keys to Bundles on top of the parent state. The
 * parcel constructor and writeToParcel must agree on one layout: parent state, then entry count,
 * then the key array, then the Bundle array, with keys[i] paired with values[i].
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends ParcelableState {
    public final IndexedBundleMap states;

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelCreator(4);

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first because readStringArray and readTypedArray fill arrays whose
        // length must equal the one that was written.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] entryValues = new Bundle[size];
        source.readTypedArray(entryValues, Bundle.CREATOR);

        states = new IndexedBundleMap(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], entryValues[i]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedBundleMap(0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Keys and values are split into two parallel arrays in index order, and the reading
        // constructor zips them back together with put.
        int size = states.size;
        dest.writeInt(size);

        String[] keys = new String[size];
        Bundle[] entryValues = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = (String) states.keyAt(i);
            entryValues[i] = (Bundle) states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(entryValues, 0);
    }
}
