package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Rebuilds a LocationRequestWrapper from a parcel written as a sequence of tagged fields.
 * createFromParcel reads the object header to learn where the object ends. It then reads one field
 * header at a time and dispatches on its id to a ParcelReader call that consumes that field's
 * value. Fields never seen keep the defaults set before the loop, and the collected values go to
 * the wrapper's constructor in one call.
 */
public final class LocationSettingsRequestCreator implements Parcelable.Creator<LocationRequestWrapper> {
    @Override
    public final LocationRequestWrapper createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        List<ClientIdentityData> clients = LocationRequestWrapper.DEFAULT_CLIENTS;
        LocationRequest locationRequest = null;
        String string6 = null;
        String string10 = null;
        String string13 = null;
        // Defaults for absent fields are null strings and request, false flags, DEFAULT_CLIENTS
        // for the list and Long.MAX_VALUE for field 14.
        long long14 = Long.MAX_VALUE;
        boolean flag7 = false;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        // Field ids come from the low 16 bits of each header.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Each ParcelReader call gets the whole header, not just the id; for example, a header
            // of 0x00040008 selects id 8. If an id repeats, the last value read wins.
            switch (65535 & readInt) {
                case 1:
                    locationRequest = ParcelReader.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                    break;
                case 5:
                    clients = ParcelReader.createTypedList(parcel, readInt, ClientIdentityData.CREATOR);
                    break;
                case 6:
                    string6 = ParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    flag7 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    flag9 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    string10 = ParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    flag11 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 12:
                    flag12 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 13:
                    string13 = ParcelReader.createString(parcel, readInt);
                    break;
                case 14:
                    long14 = ParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    // Ids with no case, such as 2 to 4, are skipped so the loop stays aligned with
                    // the next header.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that the loop stopped exactly at the end position taken from the object header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestWrapper(locationRequest, clients, string6, flag7, flag8, flag9, string10, flag11, flag12, string13, long14);
    }

    @Override
    public final LocationRequestWrapper[] newArray(int i) {
        return new LocationRequestWrapper[i];
    }
}
