/*
 * One comment as Gson reads it from JSON, with each field bound to the snake_case key in its
 * SerializedName. It is also Parcelable so a screen can pass it on, writing and reading its six
 * fields in the same fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One comment on a post, with its writer, its likes and whether the user likes it.
 */
public class CommentResponse implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
    /**
     * Kept as the raw string from the response; no date parsing happens here.
     */
    @SerializedName("created_on")
    public String createdOn;
    @SerializedName("commented_by")
    public LikeUserInfo commentedBy;
    @SerializedName("has_liked")
    public boolean hasLiked;
    @SerializedName("like_count")
    public int likeCount;

    public CommentResponse() {
    }

    protected CommentResponse(Parcel in) {
        id = in.readInt();
        content = in.readString();
        createdOn = in.readString();
        // The nested writer is rebuilt with LikeUserInfo's class loader, matching the
        // writeParcelable call in writeToParcel.
        commentedBy = in.readParcelable(LikeUserInfo.class.getClassLoader());
        hasLiked = in.readByte() != 0;
        likeCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(createdOn);
        dest.writeParcelable(commentedBy, flags);
        // hasLiked is packed as one byte, 1 for true, and reads back as true for any nonzero byte.
        dest.writeByte((byte) (hasLiked ? 1 : 0));
        dest.writeInt(likeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentResponse> CREATOR = new Creator<CommentResponse>() {
        @Override
        public CommentResponse createFromParcel(Parcel in) {
            return new CommentResponse(in);
        }

        @Override
        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };
}
