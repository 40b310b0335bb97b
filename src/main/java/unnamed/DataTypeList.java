/*
 * Parcelable holder of a list of fitness DataType values, written as field 1 inside a header that
 * ParcelReader opens and closes, with DataTypeListCreator as its reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.List;

public final class DataTypeList extends BaseSafeParcelable {
    public static final Parcelable.Creator<DataTypeList> CREATOR = new DataTypeListCreator();

    public DataTypeList(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    @Override
    public final String toString() {
        FieldStringBuilder helper = ParcelReader.describe(this);
        helper.add("dataTypes", this.dataTypes);
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position must go back to finishHeader after the last field is
        // written.
        int headerStart = ParcelReader.beginHeader(dest);
        ParcelReader.writeTypedList(dest, 1, Collections.unmodifiableList(this.dataTypes), false);
        ParcelReader.finishHeader(dest, headerStart);
    }

    public final List<DataType> dataTypes;
}
