package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a poll and how many voted for it.
 */
public class PollAnswer {
    @SerializedName("id")
    public int id;
    @SerializedName("answer")
    public String answer;
    /**
     * This counts this answer only. A poll total needs a sum over all answers.
     */
    @SerializedName("votes_count")
    public int votesCount;
    /** Whether the signed-in user voted for this answer. */
    @SerializedName("has_voted")
    public boolean hasVoted;
}
