package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getSpecialDeals: the special deals open to the user.
 */
public class RewardsResponse {

    /**
     * Null when the answer has no results key.
     */
    @SerializedName("results")
    public List<RewardDeal> results;
}
