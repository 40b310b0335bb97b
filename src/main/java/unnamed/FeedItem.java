/*
 * Holds one feed post as Gson fills it from JSON and as it travels inside a Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * carries no field names, so a new field has to be added to both at the same position. The three
 * transient fields are skipped by both Gson and the Parcel. Only the long constructor fills them,
 * and copy uses it to swap in new clap values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One post of the social feed; Parcelable so that the on_new_feed_posted broadcast can carry it.
 * post_type 1 is a plain post, 2 a poll.
 */
public class FeedItem implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("created_on")
    public String created_on;
    @SerializedName("post_type")
    public int post_type;
    @SerializedName("priority")
    public boolean priority;
    @SerializedName("is_owner")
    public boolean isOwner;
    @SerializedName("can_edit")
    public boolean canEdit;
    @SerializedName("can_delete")
    public boolean canDelete;
    @SerializedName("is_admin")
    public boolean isAdmin;
    @SerializedName("comments_count")
    public int commentsCount;
    @SerializedName("clap_count")
    public int clapCount;
    @SerializedName("has_clapped")
    public boolean hasClapped;
    @SerializedName("user_info")
    public LikeUserInfo userInfo;

    /**
     * Used by Gson to create the object before it sets the annotated fields.
     */
    public FeedItem() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; feedId, images and
     * pollInfo are not in the Parcel and come back as 0 and null.
     */
    protected FeedItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        created_on = in.readString();
        post_type = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        priority = in.readByte() != 0;
        isOwner = in.readByte() != 0;
        canEdit = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        commentsCount = in.readInt();
        clapCount = in.readInt();
        hasClapped = in.readByte() != 0;
        // userInfo goes through LikeUserInfo's own Parcelable code; a null userInfo is written as
        // null and reads back as null.
        userInfo = in.readParcelable(LikeUserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(created_on);
        dest.writeInt(post_type);
        dest.writeByte((byte) (priority ? 1 : 0));
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeByte((byte) (canEdit ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeInt(commentsCount);
        dest.writeInt(clapCount);
        dest.writeByte((byte) (hasClapped ? 1 : 0));
        dest.writeParcelable(userInfo, flags);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no special contents to flag.
        return 0;
    }

    /**
     * Android uses this to rebuild a FeedItem, or an array of them, from a Parcel.
     */
    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    /** The post's own id as its detail carries it, its images and its poll (not parcelled). */
    public transient int feedId;
    public transient java.util.List images;
    public transient PollInfo pollInfo;

    /**
     * Fills every field, the transient ones included; id and feedId are set separately, so it is
     * up to the caller whether they match.
     */
    public FeedItem(int feedId, String createdOn, String description, int id, java.util.List images, int postType,
                    String title, boolean isOwner, boolean canEdit, boolean canDelete, int commentsCount,
                    LikeUserInfo userInfo, int clapCount, boolean hasClapped, PollInfo pollInfo, boolean priority,
                    boolean isAdmin) {
        this.feedId = feedId;
        this.created_on = createdOn;
        this.description = description;
        this.id = id;
        this.images = images;
        this.post_type = postType;
        this.title = title;
        this.isOwner = isOwner;
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.commentsCount = commentsCount;
        this.userInfo = userInfo;
        this.clapCount = clapCount;
        this.hasClapped = hasClapped;
        this.pollInfo = pollInfo;
        this.priority = priority;
        this.isAdmin = isAdmin;
    }

    /**
     * The same post with a new clap count and clap state.
     */
    public static FeedItem copy(FeedItem item, int clapCount, boolean hasClapped) {
        // Every field other than the two clap values passes through unchanged; images and pollInfo
        // are the very objects held by item, not copies, so a change to that list shows in both
        // posts.
        return new FeedItem(item.feedId, item.created_on, item.description, item.id, item.images, item.post_type,
                item.title, item.isOwner, item.canEdit, item.canDelete, item.commentsCount, item.userInfo, clapCount,
                hasClapped, item.pollInfo, item.priority, item.isAdmin);
    }
}
