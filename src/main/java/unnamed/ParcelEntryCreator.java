/*
 * Parcelable creator that reads a ParcelEntry from a tagged-field parcel. It reads fields until
 * the end position taken from the header, fills the known ids, skips the rest and checks that it
 * stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute data position where this object's fields stop, and it bounds the
        // loop below.
        int end = ParcelReader.readHeader(parcel);
        // A field that is absent keeps its default here: null for strings, 0 for ints.
        String stringField1 = null;
        String stringField2 = null;
        String stringField4 = null;
        int intField5 = 0;
        int intField6 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits hold the field id
            switch (65535 & readInt) {
                case 1:
                    stringField1 = ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    stringField2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    intField5 = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 6:
                    intField6 = ParcelReader.readIntField(parcel, readInt);
                    break;
                // Unknown ids, such as 3 or 7, are skipped, so newer writers can add fields
                // without breaking this reader.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Called after the loop to check that reading ended exactly at end.
        ParcelReader.checkAtEnd(parcel, end);
        return new ParcelEntry(stringField1, stringField2, stringField4, intField5, intField6);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an empty array of ParcelEntry of the requested length, as Parcelable.Creator
        // requires.
        return new ParcelEntry[i];
    }
}
