/*
 * Parcelable holder for one feed-detail entry: a required type string plus an optional post, a
 * claps/comments summary, a list of appreciating users, a comment and a label string id.
 * writeToParcel and the creator share one field order. Each nullable object is preceded by an int
 * flag (1 present, 0 absent), and the user list also by its size. equals and hashCode cover all
 * six fields. A second constructor takes a bit mask choosing which optional arguments fall back to
 * null, or to -1 for the label.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedDetailDataModel implements Parcelable {

    /**
     * Only type is checked for null and, with labelStringID, is final; the other four fields can
     * be reassigned.
     */
    public final String type;

    public FeedItem posts;
    public ClapsComments clapsComments;
    public List<AppreciatorUser> clapsResponse;
    public CommentResponse comment;
    /**
     * -1 is the value the mask constructor substitutes.
     */
    public final int labelStringID;

    public FeedDetailDataModel(String type, FeedItem posts, ClapsComments clapsComments, List<AppreciatorUser> clapsResponse, CommentResponse comment, int labelStringID) {
        // Throws for a null type, so every instance holds a non-null type.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.posts = posts;
        this.clapsComments = clapsComments;
        this.clapsResponse = clapsResponse;
        this.comment = comment;
        this.labelStringID = labelStringID;
    }

    @Override
    public String toString() {
        return "FeedDetailDataModel(type=" + this.type + ", posts=" + this.posts + ", clapsComments=" + this.clapsComments + ", clapsResponse=" + this.clapsResponse + ", comment=" + this.comment + ", labelStringID=" + this.labelStringID + ")";
    }

    // The mask marks which arguments fall back to their defaults.
    public FeedDetailDataModel(String type, FeedItem posts, ClapsComments clapsComments, List clapsResponse, CommentResponse comment, int labelStringID, int mask) {
        // Bit value 1 is never tested, so type is always taken as given. Example: mask 34 (32 + 2)
        // makes posts null and labelStringID -1 and passes the other arguments through.
        this(type, (mask & 2) != 0 ? null : posts, (mask & 4) != 0 ? null : clapsComments, (mask & 8) != 0 ? null : clapsResponse, (mask & 16) != 0 ? null : comment, (mask & 32) != 0 ? -1 : labelStringID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel skips every write and reaches the check at the end, which throws.
        if (parcel != null) {
            parcel.writeString(this.type);
            // Each nullable field writes its presence flag before its body so createFromParcel
            // knows whether to read one; this order must match the creator exactly.
            if (this.posts != null) {
                parcel.writeInt(1);
                this.posts.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            if (this.clapsComments != null) {
                parcel.writeInt(1);
                this.clapsComments.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            List<AppreciatorUser> list = this.clapsResponse;
            if (list != null) {
                parcel.writeInt(1);
                // List layout is flag, size, then each user, e.g. two users write 1, 2, user,
                // user. An empty list writes 1, 0 and reads back as an empty list, not null.
                parcel.writeInt(list.size());
                for (AppreciatorUser user : list) {
                    user.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }
            if (this.comment != null) {
                parcel.writeInt(1);
                this.comment.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // The int is written with no flag because it always has a value.
            parcel.writeInt(this.labelStringID);
            return;
        }
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedDetailDataModel) {
                FeedDetailDataModel feedDetailDataModel = (FeedDetailDataModel) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // lists compare element by element in order.
                if (Intrinsics.areEqual((Object) this.type, (Object) feedDetailDataModel.type) && Intrinsics.areEqual((Object) this.posts, (Object) feedDetailDataModel.posts) && Intrinsics.areEqual((Object) this.clapsComments, (Object) feedDetailDataModel.clapsComments) && Intrinsics.areEqual((Object) this.clapsResponse, (Object) feedDetailDataModel.clapsResponse) && Intrinsics.areEqual((Object) this.comment, (Object) feedDetailDataModel.comment)) {
                    if (this.labelStringID == feedDetailDataModel.labelStringID) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        // Fields are combined in declaration order with multiplier 31, and null fields count as 0,
        // which keeps this consistent with equals.
        int result = (type != null ? type.hashCode() : 0) * 31;
        FeedItem posts = this.posts;
        result = (result + (posts != null ? posts.hashCode() : 0)) * 31;
        ClapsComments clapsComments = this.clapsComments;
        result = (result + (clapsComments != null ? clapsComments.hashCode() : 0)) * 31;
        List<AppreciatorUser> clapsResponse = this.clapsResponse;
        result = (result + (clapsResponse != null ? clapsResponse.hashCode() : 0)) * 31;
        CommentResponse comment = this.comment;
        return ((result + (comment != null ? comment.hashCode() : 0)) * 31) + this.labelStringID;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new FeedDetailDataModelCreator();

    public static final class FeedDetailDataModelCreator implements Parcelable.Creator {
        @Override
        public final FeedDetailDataModel createFromParcel(Parcel parcel) {
            if (parcel != null) {
                String type = parcel.readString();
                // Reads mirror the write order: a nonzero flag means a body follows.
                FeedItem posts = parcel.readInt() != 0 ? (FeedItem) FeedItem.CREATOR.createFromParcel(parcel) : null;
                ClapsComments clapsComments = parcel.readInt() != 0 ? (ClapsComments) ClapsComments.CREATOR.createFromParcel(parcel) : null;
                ArrayList<AppreciatorUser> clapsResponse = null;
                if (parcel.readInt() != 0) {
                    // The size read here sets both the list capacity and the loop count; a count
                    // of 0 gives an empty, non-null list.
                    int count = parcel.readInt();
                    clapsResponse = new ArrayList<>(count);
                    while (count != 0) {
                        clapsResponse.add((AppreciatorUser) AppreciatorUser.CREATOR.createFromParcel(parcel));
                        count--;
                    }
                }
                CommentResponse comment = parcel.readInt() != 0 ? (CommentResponse) CommentResponse.CREATOR.createFromParcel(parcel) : null;
                int labelStringID = parcel.readInt();
                return new FeedDetailDataModel(type, posts, clapsComments, clapsResponse, comment, labelStringID);
            }
            // A null parcel fails this check, which throws.
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public final FeedDetailDataModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new FeedDetailDataModel[size];
        }
    }
}
