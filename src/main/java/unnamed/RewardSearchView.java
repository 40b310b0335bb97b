/*
 * Lists recently viewed rewards by name. Each bind gives the row a new RewardSearchClickListener
 * that holds this adapter and the row's reward. The listener set through setItemClickListener is
 * kept in a public field on this adapter, next to the list the rows are drawn from.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.List;

/**
 * The recently viewed rewards, one name each; a tap goes to the listener (RewardSearchClickListener).
 */
public class RewardSearchView extends RecyclerView.Adapter<RewardSearchView.Holder> {

    private final Context context;
    private final List<RecentlyViewedReward> rewards;
    public OnRewardSearchListener listener;

    public RewardSearchView(Context context, List<RecentlyViewedReward> rewards) {
        this.context = context;
        // The list is kept by reference, not copied, so getItemCount reports its current size.
        this.rewards = rewards;
    }

    public void setItemClickListener(OnRewardSearchListener listener) {
        // The field is null until this is called.
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recently_viewed, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecentlyViewedReward reward = rewards.get(position);
        holder.name.setText(reward.rewardName);
        // A new handler on every bind, so a recycled row always carries the reward now at its
        // position.
        holder.itemView.setOnClickListener(new RewardSearchClickListener(this, reward));
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvRecentName);
        }
    }
}
