/*
 * Carries a post's clap and comment figures between screens as a Parcelable. The four final fields
 * are written in a fixed order and read back through the main constructor, and CREATOR is the hook
 * Android uses to rebuild the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post's clap and comment counts and whether the user clapped it (the claps-and-comments row).
 */
public class ClapsComments implements Parcelable {
    public final int id;
    public final int clapCount;
    public final int commentCount;
    public final boolean hasClapped;

    public ClapsComments(int id, int clapCount, int commentCount, boolean hasClapped) {
        this.id = id;
        this.clapCount = clapCount;
        this.commentCount = commentCount;
        this.hasClapped = hasClapped;
    }

    protected ClapsComments(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order: id,
        // claps, comments, then the flag byte.
        this(in.readInt(), in.readInt(), in.readInt(), in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(clapCount);
        dest.writeInt(commentCount);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (hasClapped ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClapsComments> CREATOR = new Creator<ClapsComments>() {
        @Override
        public ClapsComments createFromParcel(Parcel in) {
            return new ClapsComments(in);
        }

        @Override
        public ClapsComments[] newArray(int size) {
            return new ClapsComments[size];
        }
    };
}
