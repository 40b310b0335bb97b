package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of RestInterface.endorseStrength: one appreciation of a strength, sent to every
 * user in users with the same subject, message and points each.
 */
public class EndorseStrengthRequest {

    @SerializedName("users")
    public List<Integer> users;
    /**
     * Unset ints go out as 0; by Gson's default, a null list or string is left out.
     */
    @SerializedName("strength")
    public int strength;
    @SerializedName("subject")
    public String subject;
    @SerializedName("message")
    public String message;
    @SerializedName("points")
    public int points;
}
