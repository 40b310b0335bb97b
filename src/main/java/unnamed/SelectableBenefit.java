/*
 * Carries one benefit's display name across a Parcel, written and read back as a single string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The benefit a plan entry lets the user pick, carried inline in the plan's parcel.
 */
public class SelectableBenefit implements Parcelable {

    public static final Creator<SelectableBenefit> CREATOR = new Creator<SelectableBenefit>() {
        @Override
        public SelectableBenefit createFromParcel(Parcel in) {
            SelectableBenefit benefit = new SelectableBenefit();
            // Reads the one string that writeToParcel writes, so any added field must be written
            // and read in the same position on both sides.
            benefit.displayName = in.readString();
            return benefit;
        }

        @Override
        public SelectableBenefit[] newArray(int size) {
            return new SelectableBenefit[size];
        }
    };

    @SerializedName("display_name")
    public String displayName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
    }
}
