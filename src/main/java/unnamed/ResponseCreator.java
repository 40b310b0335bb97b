/*
 * Rebuilds a ParcelResult from a parcel written as a tagged object. The header gives the end
 * position, and each field header's id then picks which local to fill; fields that are absent keep
 * the defaults declared first. The 22 locals go to the constructor in field-id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResponseCreator implements Parcelable.Creator<ParcelResult>
{
    @Override public final ParcelResult createFromParcel(Parcel parcel)
    {
        // end is an absolute parcel position, and field headers are read only while dataPosition
        // is below it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Defaults differ by field: z and z3 start true, j3 starts at Integer.MIN_VALUE widened to
        // long, bool stays null without field 21, and str9 starts as an empty string rather than
        // null.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        long j = 0;
        long j2 = 0;
        String str5 = null;
        boolean z = true;
        boolean z2 = false;
        long j3 = -2147483648L;
        String str6 = null;
        long j4 = 0;
        long j5 = 0;
        int i = 0;
        boolean z3 = true;
        boolean z4 = false;
        String str7 = null;
        Boolean bool = null;
        long j6 = 0;
        ArrayList<String> arrayList = null;
        String str8 = null;
        String str9 = "";
        while (parcel.dataPosition() < end) {
            // Every ParcelReader call receives the whole header, not only the id taken from it
            // below.
            int header = parcel.readInt();
            // the low 16 bits hold the field id
            switch (0xffff & header) {
                case 2:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    j2 = ParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    str5 = ParcelReader.createString(parcel, header);
                    break;
                case 9:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    z2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    j3 = ParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    str6 = ParcelReader.createString(parcel, header);
                    break;
                case 13:
                    j4 = ParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    j5 = ParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    z3 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    z4 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    str7 = ParcelReader.createString(parcel, header);
                    break;
                case 21:
                    bool = ParcelReader.readBooleanObject(parcel, header);
                    break;
                case 22:
                    j6 = ParcelReader.readLong(parcel, header);
                    break;
                case 23:
                    arrayList = ParcelReader.createStringList(parcel, header);
                    break;
                case 24:
                    str8 = ParcelReader.createString(parcel, header);
                    break;
                case 25:
                    str9 = ParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids without a case, such as 1, 17 and 20, are skipped instead of failing the
                    // read. A repeated id overwrites the earlier value.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs once the loop has stopped, when dataPosition is no longer below end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelResult(str, str2, str3, str4, j, j2, str5, z, z2, j3, str6, j4, j5, i, z3, z4, str7, bool, j6, arrayList, str8, str9);
    }

    @Override // android.os.Parcelable.Creator
    public final ParcelResult[] newArray(int i) {
        return new ParcelResult[i];
    }
}
