package unnamed;

import activity.rewardz.RewardzDetailActivity;

/**
 * Opens the detail of a recently viewed reward.
 */
public class RecentlyViewedRewardsListener implements OnRewardSearchListener {

    private final RecentlyViewedRewardsFragment fragment;

    public RecentlyViewedRewardsListener(RecentlyViewedRewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardSelected(int pk) {
        fragment.startActivity(RewardzDetailActivity.createIntent(fragment.requireContext(), pk, null));
    }
}
