/*
 * Holds a post author's pk, names and picture as Gson reads them, and carries them between screens
 * as a Parcelable whose constructor reads back, in order, the four fields that writeToParcel
 * writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a post as a post answer carries it.
 */
public class LikeUserInfo implements Parcelable {
    @SerializedName("pk")
    public int pk;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("profile_img")
    public String profileImg;
    /** The user's departments (not parcelled). */
    @SerializedName("departments")
    public java.util.List<Department> departments = new java.util.ArrayList<>();

    public LikeUserInfo() {
    }

    /**
     * The reads must follow writeToParcel's order (int pk, then first name, last name, picture),
     * or strings land in the wrong fields. Because the field initializer runs first, departments
     * comes back as an empty list here.
     */
    protected LikeUserInfo(Parcel in) {
        pk = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        profileImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profileImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LikeUserInfo> CREATOR = new Creator<LikeUserInfo>() {
        @Override
        public LikeUserInfo createFromParcel(Parcel in) {
            return new LikeUserInfo(in);
        }

        @Override
        public LikeUserInfo[] newArray(int size) {
            return new LikeUserInfo[size];
        }
    };
}
