/*
 * Keeps a growing list of reward search results and drives paging. addItems appends a page and
 * reset clears the list, and each redraws every row. Binding a row wires its tap to onItemClick.
 * Binding the last row posts onItemAction's onLastItemShown, which loads the next page. Both
 * public listener fields must be set before rows are bound: the method reference throws on a null
 * onItemAction as soon as the last row binds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results, name and points each: a tap goes to onItemClick, and showing the last row
 * to onItemAction (the next page).
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.Holder> {

    private final Context context;
    private final List<Reward> rewards = new ArrayList<>();
    public RewardItemClickListener onItemClick;
    public RewardActionListener onItemAction;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Reward> items) {
        // Appends, so successive pages build up; reset empties the list before a new query.
        rewards.addAll(items);
        notifyDataSetChanged();
    }

    public void reset() {
        rewards.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_reward_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Reward reward = rewards.get(position);
        holder.name.setText(reward.name);
        holder.points.setText(context.getResources().getQuantityString(R.plurals.reward_points, reward.points, reward.points));
        // onItemClick is read when the tap happens, not at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick.onRewardClicked(reward));
        // With 20 results, binding position 19 asks for the next page.
        if (position == rewards.size() - 1) {
            // Posting delays the call until the current binding pass has finished.
            holder.itemView.post(onItemAction::onLastItemShown);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView points;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvRewardName);
            points = itemView.findViewById(R.id.tvRewardPoints);
        }
    }
}
