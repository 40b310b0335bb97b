package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model of RestInterface.getUserProfile: one user's profile as MyProfile shows it.
 */
public class UserProfile {

    /**
     * Gson matches by these JSON names, so a field can be renamed as long as its SerializedName
     * stays.
     */
    @SerializedName("pk")
    public int pk;
    @SerializedName("email")
    public String email;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    /**
     * Path of the picture, relative to the server's base URL.
     */
    @SerializedName("profile_pic_url")
    public String profilePicUrl;
    /**
     * Initialised, so a reply without departments leaves an empty list; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("departments")
    public List<String> departmentsList = new ArrayList<>();
    /**
     * yyyy-MM-dd, or null.
     */
    @SerializedName("birthday")
    public String dateOfBirth;
    @SerializedName("is_dob_public")
    public boolean isDobPublic;
    /**
     * A primitive, so a missing rank reads as 0.
     */
    @SerializedName("rank")
    public int rank;
    @SerializedName("address")
    public String address;
    @SerializedName("address2")
    public String address2;
    @SerializedName("official_title")
    public String officialTitle;
    /**
     * The title people use for the user, beside the official one.
     */
    @SerializedName("real_title")
    public String realTitle;
    /**
     * Name of the user's current tier, or null.
     */
    @SerializedName("current_tier")
    public String currentTier;
    /**
     * The strengths the user has been appreciated for.
     */
    @SerializedName("strengths")
    public List<UserStrengths.Strength> strengths = new ArrayList<>();
    /**
     * Set when the user keeps their appreciation messages from others.
     */
    @SerializedName("hide_appreciation")
    public boolean hideAppreciation;
    /**
     * The organisation comes as its int key, not as a nested object.
     */
    @SerializedName("organization")
    public int orgPk;
}
