package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Part of a PRU receipt answer, carried inside PruDetailResponse's parcel; its fields come in with
 * the screens that use them.
 */
public class Dependent implements Parcelable {

    public static final Creator<Dependent> CREATOR = new Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel in) {
            // Reads id then firstName, the order writeToParcel writes them; any field added must
            // go into both at the same place.
            Dependent dependent = new Dependent();
            dependent.id = in.readString();
            dependent.firstName = in.readString();
            return dependent;
        }

        @Override
        public Dependent[] newArray(int size) {
            return new Dependent[size];
        }
    };

    @SerializedName("id")
    public String id;
    @SerializedName("first_name")
    public String firstName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
    }
}
