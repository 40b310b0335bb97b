package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringListCreator implements Parcelable.Creator {
    @Override
    public final StringListData createFromParcel(Parcel parcel) {
        // readHeader returns the end position of this object's data; fields are read until it.
        int l1 = ParcelReader.readHeader(parcel);
        String s = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < l1) {
            int i1 = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) i1) {
                default:
                    ParcelReader.skipField(parcel, i1);
                    break;
                case 2:
                    s = ParcelReader.readString(parcel, i1);
                    break;
                case 1:
                    arrayList = ParcelReader.readStringList(parcel, i1);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the recorded end.
        ParcelReader.checkEnd(parcel, l1);
        // Fields absent from the parcel stay null.
        StringListData obj = new StringListData(arrayList, s);
        return obj;
    }

    @Override
    public final Object[] newArray(int i1) {
        return new StringListData[i1];
    }
}
