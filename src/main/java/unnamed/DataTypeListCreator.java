/*
 * Rebuilds a DataTypeList from a parcel laid out as headed fields. The list comes from field 1,
 * every other field is skipped, and ParcelReader.ensureAtEnd is then called with the recorded end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

public final class DataTypeListCreator implements Parcelable.Creator {

   @Override
   public Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectEnd(parcel);
      ArrayList list = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id; only field 1 is read
         if ((65535 & header) != 1) {
            ParcelReader.skipField(parcel, header);
         } else {
            // If field 1 appears more than once, the last list wins; if it never appears, a null
            // list is passed to DataTypeList.
            list = ParcelReader.readTypedList(parcel, header, DataType.CREATOR);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new DataTypeList(list);
   }

   @Override
   public Object[] newArray(int size) {
      return new DataTypeList[size];
   }
}
