/*
 * SparseArray of Parcelables that can be put in a Parcel itself. writeToParcel writes the entry
 * count, then all keys as one int array, then all values as one Parcelable array, both in the
 * array's key order. The reading constructor reads the same three parts back and pairs keys with
 * values by index. The class loader comes from the two-argument creator; the one-argument form
 * passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class SparseParcelableArray extends SparseArray<Parcelable> implements Parcelable {

  public static final Creator<SparseParcelableArray> CREATOR =
      new ClassLoaderCreator<SparseParcelableArray>() {

        @Override
        public SparseParcelableArray createFromParcel(Parcel parcel) {
          return new SparseParcelableArray(parcel, null);
        }

        @Override
        public SparseParcelableArray createFromParcel(Parcel parcel, ClassLoader classLoader) {
          return new SparseParcelableArray(parcel, classLoader);
        }

        @Override
        public SparseParcelableArray[] newArray(int size) {
          return new SparseParcelableArray[size];
        }
      };

  public SparseParcelableArray() {
    super();
  }

  public SparseParcelableArray(Parcel parcel, ClassLoader classLoader) {
    super();

    final int key = parcel.readInt();
    // The keys array is sized from the stored count, because readIntArray needs the same length
    // that was written.
    final int[] keys = new int[key];
    parcel.readIntArray(keys);

    final Parcelable[] values = parcel.readParcelableArray(classLoader);

    for (int i = 0; i < key; i++) {
      // keys[i] goes with values[i], the pairing that writeToParcel creates.
      put(keys[i], values[i]);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    final int size = size();
    final int[] keys = new int[size];
    final Parcelable[] values = new Parcelable[size];

    // keyAt and valueAt walk the entries in ascending key order, which keeps the two arrays
    // aligned.
    for (int i = 0; i < size; i++) {
      keys[i] = keyAt(i);
      values[i] = valueAt(i);
    }

    parcel.writeInt(size);
    parcel.writeIntArray(keys);
    parcel.writeParcelableArray(values, flags);
  }
}
