/*
 * Serializes ReceiptRecord objects into Parcels as a header-framed set of numbered fields and
 * rebuilds them from such Parcels. Writing and reading share field ids 1 to 8, and the reader
 * accepts fields in any order, skipping ids it does not know.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiptCreator implements Parcelable.Creator {
    /**
     * Writes a {@link ReceiptRecord} instance to a {@link Parcel} instance
     *
     * @param target the record to write
     * @param parcel the {@link Parcel}
     * @param i      the flags
     */
    public static void writeReceipt(final ReceiptRecord target, Parcel parcel, int i) {
        final int headerStart = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, target.versionCode);
        ParcelReader.writeString(parcel, 2, target.name, false);
        ParcelReader.writeLong(parcel, 3, target.timestamp);
        ParcelReader.writeLongObject(parcel, 4, target.longValue, false);
        // The float field is always written empty.
        ParcelReader.writeFloatObject(parcel, 5, null, false);
        ParcelReader.writeString(parcel, 6, target.stringValue, false);
        ParcelReader.writeString(parcel, 7, target.source, false);
        // Field 8 is written, with an 8-byte size header, only when the double is non-null, so its
        // absence reads back as null.
        final Double d = target.doubleValue;
        if (d != null) {
            ParcelReader.writeHeader(parcel, 8, 8);
            parcel.writeDouble(d);
        }
        ParcelReader.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Defaults hold for any field absent from the Parcel: zero for the version code and
        // timestamp, null for the rest.
        long timestamp = 0L;
        String name = null;
        Double doubleValue  = null;
        int versionCode = 0;
        String stringValue = null;
        Long longValue   = null;
        Float floatValue = null;
        String source  = null;


        // Reads the object header and returns the position where this object's fields end; the
        // loop stops there.
        final int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of each field header carry the field id, so any header whose low 16
            // bits are 6 selects field 6.
            switch (header & 0xFFFF) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    versionCode = ParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    name = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    timestamp = ParcelReader.readLong(parcel, header);
                    continue;
                }
                case 4: {
                    longValue = ParcelReader.readLongObject(parcel, header);
                    continue;
                }
                case 5: {
                    floatValue = ParcelReader.readFloatObject(parcel, header);
                    continue;
                }
                case 6: {
                    stringValue = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    source = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 8: {
                    // A zero-length double field means null; otherwise the size is checked against
                    // 8 before the double is read.
                    final int size = ParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        doubleValue = null;
                        continue;
                    }
                    ParcelReader.checkSize(parcel, size, 8);
                    doubleValue = parcel.readDouble();

                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field-id order 1 to 8.
        return new ReceiptRecord(versionCode, name, timestamp, longValue, floatValue, stringValue, source, doubleValue);
    }

    @Override
    public final Object[] newArray(int length) {
        // Allocates an empty typed array of the given length for Parcelable array reads.
        return new ReceiptRecord[length];
    }
}
