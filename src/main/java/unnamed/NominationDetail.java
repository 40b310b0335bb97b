package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 * One nomination: whom it names and the questions with their answers.
 */
public class NominationDetail {
    @SerializedName("id")
    public int id;

    /**
     * These three fields describe the person nominated.
     */
    @SerializedName("nominated_user_name")
    public String nominated_user_name;

    @SerializedName("nominated_user_email")
    public String nominated_user_email;

    @SerializedName("nominated_user_img")
    public String nominated_user_img;

    /**
     * Gson leaves this null when the key is absent, so check it before iterating.
     */
    @SerializedName("question")
    public ArrayList<NominationDetails> question;

    /** The number of review levels of the nomination's category. */
    @SerializedName("review_level")
    public Integer review_level;

    /** "Pending L1" to "Pending L3", "Approved" or "Rejected". */
    @SerializedName("nomination_status")
    public String nomination_status;
}
