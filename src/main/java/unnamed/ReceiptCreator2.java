/*
 * Rebuilds a RequestUpdate from a field-tagged parcel. The header gives the end position, then
 * each field header is read and sent by its id to the matching reader, until the parcel position
 * reaches the end. Ids 1 to 4 fill the constructor arguments, and any other id is skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiptCreator2 implements Parcelable.Creator<RequestUpdate> {
    @Override
    public final RequestUpdate createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Field 1 defaults to 1, and the other fields default to null when their id never appears.
        int i = 1;
        RequestSpec request = null;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        // Fields may arrive in any order and may be missing, because each one carries its own id.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            switch (65535 & readInt) {
                case 1:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    request = ParcelReader.readParcelable(parcel, readInt, RequestSpec.CREATOR);
                    break;
                case 3:
                    iBinder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 4:
                    iBinder2 = ParcelReader.readBinder(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their header, so extra fields do not break the
                    // read.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new RequestUpdate(i, request, iBinder, iBinder2);
    }

    @Override
    public final RequestUpdate[] newArray(int i) {
        return new RequestUpdate[i];
    }
}
