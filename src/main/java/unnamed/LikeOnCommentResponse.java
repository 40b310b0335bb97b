/*
 * Gson-mapped reply to liking a comment, with value-style equals, hashCode and toString over its
 * four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LikeOnCommentResponse {
    @SerializedName("count")
    public int count;

    @SerializedName("liked")
    public boolean liked;

    @SerializedName("message")
    public String message;

    @SerializedName("user_info")
    public LikeUserInfo user_info;

    /**
     * Equal for the same reference, or for another LikeOnCommentResponse with the same count and
     * liked and areEqual message and user_info, where null matches null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LikeOnCommentResponse) {
                LikeOnCommentResponse response = (LikeOnCommentResponse) other;
                if (this.count != response.count || this.liked != response.liked || !Intrinsics.areEqual(this.message, response.message) || !Intrinsics.areEqual(this.user_info, response.user_info)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Combines count, liked, message and user_info with multiplier 31, counting null as 0. For
     * example, count 2, liked true and the rest null: 62, then (62+1)*31 = 1953, then 1953*31 =
     * 60543, plus 0.
     */
    public int hashCode() {
        int result = this.count * 31;
        int likedValue = this.liked ? 1 : 0;
        // likedHash stays 1 for true and drops to 0 for false.
        int likedHash = 1;
        if (likedValue == 0) {
            likedHash = likedValue;
        }

        result = (result + likedHash) * 31;
        String message = this.message;
        int userInfoHash = 0;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        LikeUserInfo userInfo = this.user_info;
        if (userInfo != null) {
            userInfoHash = userInfo.hashCode();
        }

        return result + userInfoHash;
    }

    public String toString() {
        return "LikeOnCommentResponse(count=" + this.count + ", liked=" + this.liked + ", message=" + this.message + ", user_info=" + this.user_info + ")";
    }
}
