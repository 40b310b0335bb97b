/*
 * Records a tapped search result as recently viewed and opens its detail screen.
 */
package unnamed;

import activity.rewardz.RewardSearchActivity;
import activity.rewardz.RewardzDetailActivity;

import database.AppDatabase;

/**
 * A search result tapped: it joins the recently viewed rewards and its detail opens.
 */
public class RewardItemClickListener {

    private final RewardSearchActivity activity;

    public RewardItemClickListener(RewardSearchActivity activity) {
        this.activity = activity;
    }

    public void onRewardClicked(Reward reward) {
        AppDatabase database = AppDatabase.getInstance(activity);
        // The current time becomes created_time, which orders the recently viewed list; a null
        // thumbnail is stored as an empty string.
        RecentlyViewedReward viewed = new RecentlyViewedReward(reward.pk, System.currentTimeMillis(), reward.name,
                reward.thumbnailUrl == null ? "" : reward.thumbnailUrl);
        // The insert blocks, so it goes to Room's query executor, and the detail opens without
        // waiting for it.
        database.getQueryExecutor().execute(() -> database.recentlyViewedDao().insert(viewed));
        activity.startActivity(RewardzDetailActivity.createIntent(activity, reward.pk, reward.redemptionType));
    }
}
