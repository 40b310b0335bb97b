/*
 * Gson model of the organisation list that also travels between screens as a Parcelable. Each
 * organisation carries its pk, name and picked flag. The list is parcelled as a typed list, and
 * each Strength writes and reads its own fields in a single fixed order. Both sides of the parcel
 * have to change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisations the user can filter the recognition feed by (getOrgList), each with whether it
 * is picked; Parcelable so FilterByOrgActivity can take and return it.
 */
public class OrganizationList implements Parcelable {
    @SerializedName("results")
    public List<Strength> results = new ArrayList<>();

    public OrganizationList() {
    }

    protected OrganizationList(Parcel in) {
        // Rebuilds each element through Strength.CREATOR, which pairs with writeTypedList in
        // writeToParcel. A list written as null is read back as null rather than empty.
        results = in.createTypedArrayList(Strength.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrganizationList> CREATOR = new Creator<OrganizationList>() {
        @Override
        public OrganizationList createFromParcel(Parcel in) {
            return new OrganizationList(in);
        }

        @Override
        public OrganizationList[] newArray(int size) {
            return new OrganizationList[size];
        }
    };

    /**
     * One organisation and whether it is picked.
     */
    public static class Strength implements Parcelable {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        public boolean selected;

        /**
         * Reads pk, name and the flag in writeToParcel's order. The flag travels as one byte, and
         * any nonzero byte reads as picked.
         */
        protected Strength(Parcel in) {
            pk = in.readInt();
            name = in.readString();
            selected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pk);
            dest.writeString(name);
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Strength> CREATOR = new Creator<Strength>() {
            @Override
            public Strength createFromParcel(Parcel in) {
                return new Strength(in);
            }

            @Override
            public Strength[] newArray(int size) {
                return new Strength[size];
            }
        };
    }
}
