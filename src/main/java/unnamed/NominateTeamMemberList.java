package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the people one may nominate (nominations_users).
 */
public class NominateTeamMemberList {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<ThumbsUpBossResult> results;
}
