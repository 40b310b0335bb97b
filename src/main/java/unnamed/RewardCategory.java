package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A reward category: its shown name and the slug that the reward lists filter by. Passed to the
 * tabs of RewardsFragment in argument lists.
 */
public class RewardCategory implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("slug")
    public String slug;

    public RewardCategory(String name, String slug) {
        this.name = name;
        this.slug = slug;
    }

    /**
     * Reads in the same order that writeToParcel writes; changing only one side swaps name and
     * slug.
     */
    protected RewardCategory(Parcel in) {
        name = in.readString();
        slug = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<RewardCategory> CREATOR = new Creator<RewardCategory>() {
        @Override
        public RewardCategory createFromParcel(Parcel in) {
            return new RewardCategory(in);
        }

        @Override
        public RewardCategory[] newArray(int size) {
            return new RewardCategory[size];
        }
    };
}
