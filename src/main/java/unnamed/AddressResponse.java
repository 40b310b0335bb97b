/*
 * Holds one saved address as Gson maps it from the server's JSON keys, and flattens it into a
 * Parcel so it can travel between screens. The Parcel constructor reads the fields back in exactly
 * the order writeToParcel writes them, and CREATOR is what Android calls to rebuild it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A saved delivery address of the signed-in user (profiles/api/physical_address/). The address
 * screens call it UserAddress; it travels between them as a Parcelable extra "user_address".
 */
public class AddressResponse implements Parcelable {
    @SerializedName("pk")
    public int pk;

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("address_line_1")
    public String address_line_1;

    @SerializedName("address_line_2")
    public String address_line_2;

    @SerializedName("pincode")
    public String pincode;

    @SerializedName("province")
    public String province;

    @SerializedName("country")
    public String country;

    /** Only one address of a user is the default one. */
    @SerializedName("is_default")
    public boolean is_default;

    /**
     * Empty constructor for building an address by hand; fields stay 0, null and false until set.
     */
    public AddressResponse() {
    }

    /**
     * Must read the same types in the same order as writeToParcel; changing one side alone shifts
     * every later field.
     */
    protected AddressResponse(Parcel in) {
        pk = in.readInt();
        first_name = in.readString();
        last_name = in.readString();
        address_line_1 = in.readString();
        address_line_2 = in.readString();
        pincode = in.readString();
        province = in.readString();
        country = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        is_default = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(address_line_1);
        dest.writeString(address_line_2);
        dest.writeString(pincode);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeByte((byte) (is_default ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds addresses from a Parcel through this; newArray serves typed arrays of them.
     */
    public static final Creator<AddressResponse> CREATOR = new Creator<AddressResponse>() {
        @Override
        public AddressResponse createFromParcel(Parcel in) {
            return new AddressResponse(in);
        }

        @Override
        public AddressResponse[] newArray(int size) {
            return new AddressResponse[size];
        }
    };
}
