/*
 * Saved view state that carries a map from String keys to Bundles alongside the parent's state,
 * and writes it to and reads it from a Parcel. The map is written as a count, then an array of
 * keys, then a typed array of Bundles in the same index order. The private Parcel constructor
 * reads those three parts back in exactly that order to rebuild the map.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends AbsSavedState {

    /**
     * The plain createFromParcel overload passes a null class loader to the same constructor as
     * the class-loader overload.
     */
    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];

        // Keys and bundles are copied by the same index, so keys[i] and bundles[i] are read back
        // as one pair.
        for (int i = 0; i < size; ++i) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(bundles, 0);
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        // The arrays are sized from the stored count first, because readStringArray and
        // readTypedArray fill existing arrays, and the count must match what writeToParcel wrote.
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);

        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }

    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }
}
