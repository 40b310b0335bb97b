package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of a PRU receipt answer, carried inside PruDetailResponse's parcel; its fields come in with
 * the screens that use them.
 */
public class Dependent implements Parcelable {

    public static final Creator<Dependent> CREATOR = new Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel in) {
            return new Dependent();
        }

        @Override
        public Dependent[] newArray(int size) {
            return new Dependent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
