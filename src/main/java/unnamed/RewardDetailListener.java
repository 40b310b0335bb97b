/*
 * Records a chosen points value on the reward detail activity by setting its pointsSelected flag
 * and storing the value in selectedPoints.
 */
package unnamed;

import activity.rewardz.RewardDetailActivity;

public final class RewardDetailListener implements PointsSelector.PointsSelectionListener {
    public final RewardDetailActivity activity;

    public RewardDetailListener(RewardDetailActivity rewardDetailActivity) {
        activity = rewardDetailActivity;
    }

    @Override
    public void onPointsSelected(int points) {
        RewardDetailActivity rewardDetailActivity = activity;
        rewardDetailActivity.pointsSelected = true;
        rewardDetailActivity.selectedPoints = points;
    }
}
