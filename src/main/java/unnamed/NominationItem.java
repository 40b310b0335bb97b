package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response model used inside other answers; its fields come in with the screens that use them.
 */
public class NominationItem {
    /**
     * This is 0 when the key is missing, since an int cannot be null.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("nomination_title")
    public String nomination_title;

    /** "Pending L1" to "Pending L3", "Approved" or "Rejected". */
    @SerializedName("nomination_status")
    public String nomination_status;

    /** Why a rejected nomination was rejected. */
    @SerializedName("rejection_comment")
    public String rejection_comment;

    /** yyyy-MM-dd'T'HH:mm:ss */
    @SerializedName("created_on")
    public String created_on;

    /**
     * This is the category's image, not the nominee's picture.
     */
    @SerializedName("category_img")
    public String category_img;

    /** Whom the nomination names. */
    @SerializedName("nominated_user_name")
    public String nominated_user_name;
}
