/*
 * Parcelable entry with a title and subtitle written after the wrapped parcelable. The constructor
 * must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;

public class TitledParcelable extends ParcelableEntry {
    public String title;
    public String subtitle;

    public TitledParcelable(Parcel parcel) {
        super.readFromParcel(parcel);
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.parcelable, 0);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }
}
