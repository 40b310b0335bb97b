package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response model of RestInterface; its fields come in with the screens that use them. As the
 * answer of profiles/api/user_strengths/: the strengths one can appreciate with and the signed-in
 * user's appreciation limits.
 */
public class UserStrengths {

    /**
     * One strength; in a profile, with the number of appreciations received for it.
     */
    public static class Strength {

        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public int count;
    }

    /**
     * No default here, so a reply without strengths leaves this null.
     */
    @SerializedName("strengths")
    public List<Strength> strengths;
    /**
     * Appreciations the user may still send; 0 when not limited by count.
     */
    @SerializedName("appreciation_left")
    public int appreciationLeft;
    /**
     * A fixed number of points per appreciation; 0 lets the user choose.
     */
    @SerializedName("appreciation_value")
    public int appreciationValue;
    /**
     * Integer, not int, so an absent or null value stays null instead of reading as 0.
     */
    @SerializedName("monthly_appreciation_budget")
    public Integer monthlyAppreciationBudget;
    @SerializedName("monthly_appreciation_budget_left")
    public Integer monthlyAppreciationBudgetLeft;
    @SerializedName("p2p_points_limit")
    public Integer p2pPointsLimit;
    /**
     * The shortest appreciation message accepted.
     */
    @SerializedName("character_limit_for_appreciation_msg")
    public Integer characterLimitForAppreciationMsg;
}
