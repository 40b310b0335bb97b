/*
 * Rebuilds a zag object from a safe parcel. It reads field headers up to the object's end, taking
 * field 1 as a string list and field 2 as a string and skipping every other field. It then checks
 * that the parcel stopped exactly at that end. Fields may arrive in any order, and a missing one
 * stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class StringListCreator implements Parcelable.Creator {
    @Override
    public final zag createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data; fields are read until it.
        int l1 = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < l1) {
            int i1 = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) i1) {
                default:
                    // Skipping unknown field ids lets data with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, i1);
                    break;
                case 2:
                    s = SafeParcelReader.createString(parcel, i1);
                    break;
                case 1:
                    arrayList = SafeParcelReader.createStringList(parcel, i1);
                    break;
            }
        }
        // Throws if the read position is not exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, l1);
        // The constructor takes the list first and the string second, regardless of the order the
        // fields were read.
        zag obj = new zag(arrayList, s);
        return obj;
    }

    @Override
    public final Object[] newArray(int i1) {
        // Returns an array of the given length with every slot null.
        return new zag[i1];
    }
}
