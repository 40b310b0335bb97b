package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getNormalRewards (browse_reward_categories): the reward categories, in server order.
 */
public class NormalRewards {

    /**
     * This is null if the answer has no results key. The order is kept as received.
     */
    @SerializedName("results")
    public List<RewardCategory> results;
}
