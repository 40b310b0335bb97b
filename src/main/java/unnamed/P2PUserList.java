/*
 * Gson model of a page of users that is also passed between screens as a Parcelable. Neither class
 * has a parcel constructor. Each CREATOR instead builds a fresh object with the default
 * constructor and fills its fields from the parcel, in the order its writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model of RestInterface: a list of users; also passed between screens as the users
 * selected for an appreciation.
 */
public class P2PUserList implements Parcelable {

    public static final Parcelable.Creator<P2PUserList> CREATOR = new Parcelable.Creator<P2PUserList>() {
        @Override
        public P2PUserList createFromParcel(Parcel in) {
            // The new list starts with an empty ArrayList, which the next line replaces with the
            // one read from the parcel.
            P2PUserList list = new P2PUserList();
            // Each element is read by P2PUser.CREATOR, matching writeTypedList in writeToParcel.
            list.results = in.createTypedArrayList(P2PUser.CREATOR);
            return list;
        }

        @Override
        public P2PUserList[] newArray(int size) {
            return new P2PUserList[size];
        }
    };

    @SerializedName("results")
    public List<P2PUser> results = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }

    /**
     * One user of the list.
     */
    public static class P2PUser implements Parcelable {

        public static final Parcelable.Creator<P2PUser> CREATOR = new Parcelable.Creator<P2PUser>() {
            @Override
            public P2PUser createFromParcel(Parcel in) {
                P2PUser user = new P2PUser();
                // Reads pk, email, first name, last name and picture URL, the order writeToParcel
                // writes them. Since four of these are strings, swapping two writes would mix up
                // the values without any error.
                user.pk = in.readInt();
                user.email = in.readString();
                user.firstName = in.readString();
                user.lastName = in.readString();
                user.profilePicUrl = in.readString();
                return user;
            }

            @Override
            public P2PUser[] newArray(int size) {
                return new P2PUser[size];
            }
        };

        @SerializedName("pk")
        public int pk;
        @SerializedName("email")
        public String email;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("profile_pic_url")
        public String profilePicUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pk);
            dest.writeString(email);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(profilePicUrl);
        }
    }
}
