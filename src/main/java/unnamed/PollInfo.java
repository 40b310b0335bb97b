package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The poll of a post of post_type 2: its answers with their votes, and whether the user voted.
 */
public class PollInfo {
    /**
     * Whether the user voted is read from each answer's hasVoted, not from this object.
     */
    @SerializedName("is_poll_active")
    public boolean isPollActive;
    @SerializedName("answers")
    public List<PollAnswer> answers;
}
