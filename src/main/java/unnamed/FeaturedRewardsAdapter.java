/*
 * Binds each RewardsProfile.Reward to a card with its thumbnail, name and a plural points label.
 * No click handler is set on the cards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.List;

/**
 * The dashboard's reward cards (featured or top rewards): picture, name and points of each reward.
 */
public class FeaturedRewardsAdapter extends RecyclerView.Adapter<FeaturedRewardsAdapter.RewardHolder> {

    public final Context context;
    public final List<RewardsProfile.Reward> rewards;

    public FeaturedRewardsAdapter(Context context, List<RewardsProfile.Reward> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        RewardsProfile.Reward reward = rewards.get(position);
        holder.nameText.setText(reward.name);
        // Points may be null; null counts as 0 both for choosing the plural form and for the
        // number shown.
        holder.pointsText.setText(context.getResources().getQuantityString(R.plurals.reward_points,
                reward.points != null ? reward.points : 0, reward.points != null ? reward.points : 0));
        // The placeholder stays while the image loads.
        Glide.with(context).load(reward.thumbnailImgUrl).placeholder(R.drawable.ic_dashboard_placeholder).into(holder.image);
    }

    public static class RewardHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView nameText;
        public final TextView pointsText;

        public RewardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_reward);
            nameText = itemView.findViewById(R.id.tv_reward_name);
            pointsText = itemView.findViewById(R.id.tv_reward_points);
        }
    }
}
