/*
 * Click listener tied to one recently viewed reward: each click reports the item's pk to the
 * RewardSearchView's listener.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RewardSearchClickListener implements View.OnClickListener {
    public final RewardSearchView rewardSearchView;
    public final RecentlyViewedReward item;

    @Override
    public final void onClick(View view) {
        OnRewardSearchListener listener = this.rewardSearchView.listener;
        // If the view's listener was never set, the click throws
        // UninitializedPropertyAccessException naming mOnRewardSearchListener.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOnRewardSearchListener");
            throw null;
        }

        listener.onRewardSelected(this.item.pk);
    }

    public RewardSearchClickListener(RewardSearchView rewardSearchView, RecentlyViewedReward item) {
        this.rewardSearchView = rewardSearchView;
        this.item = item;
    }
}
