package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response model of RestInterface: one page of the people of a department.
 */
public class NominationUserPage {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    /**
     * Each entry is the type that the Nominee and TeamMember aliases also name.
     */
    @SerializedName("results")
    public List<ThumbsUpBossResult> results;
}
