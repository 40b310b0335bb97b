/*
 * Carries a clapper's id, name and picture, built from the user of a clap answer or rebuilt from a
 * Parcel. Identity rests only on pk, so equals and hashCode agree and a set or list lookup finds
 * the same user whatever the names hold.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user who clapped a post; two are equal when they are the same user (pk).
 */
public class AppreciatorUser implements Parcelable {
    @SerializedName("pk")
    public int pk;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("profile_img")
    public String profileImg;

    /**
     * Copies the four fields of the clap answer's user; a null userInfo throws.
     */
    public AppreciatorUser(LikeUserInfo userInfo) {
        pk = userInfo.pk;
        firstName = userInfo.firstName;
        lastName = userInfo.lastName;
        profileImg = userInfo.profileImg;
    }

    /**
     * Reads back in writeToParcel's order: pk, first name, last name, picture.
     */
    protected AppreciatorUser(Parcel in) {
        pk = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        profileImg = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppreciatorUser && ((AppreciatorUser) o).pk == pk;
    }

    @Override
    public int hashCode() {
        // The pk itself is the hash, matching equals: two users with pk 7 share hash 7.
        return pk;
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

    public static final Creator<AppreciatorUser> CREATOR = new Creator<AppreciatorUser>() {
        @Override
        public AppreciatorUser createFromParcel(Parcel in) {
            return new AppreciatorUser(in);
        }

        @Override
        public AppreciatorUser[] newArray(int size) {
            return new AppreciatorUser[size];
        }
    };
}
