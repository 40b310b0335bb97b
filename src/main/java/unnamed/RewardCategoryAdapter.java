package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import activity.rewardz.SeeAllRewardsActivity;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Browse all" list: one section per reward type, in the given order. The "Normal" type lists
 * the reward categories; any other type is shown as a title over the special deals.
 */
public class RewardCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; only their being distinct matters.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DEAL = 1;
    private static final int TYPE_CATEGORY = 2;

    private final Context context;
    /** Section titles (String), deals (RewardDeal) and categories (RewardCategory), one per row. */
    private final List<Object> rows = new ArrayList<>();

    public RewardCategoryAdapter(Context context, List<RewardDeal> deals, List<RewardCategory> categories, List<String> rewardTypes) {
        this.context = context;
        // Sections follow the order of rewardTypes; each non-Normal type adds its own title and
        // the whole deals list again.
        for (String type : rewardTypes) {
            // Exact, case-sensitive match; any other text, such as "normal", counts as a deals
            // section.
            if (type.equals("Normal")) {
                rows.addAll(categories);
            } else {
                rows.add(type);
                rows.addAll(deals);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // The row's class picks the type; anything that is neither a deal nor a category, meaning
        // a title String, is TYPE_TITLE.
        return row instanceof RewardDeal ? TYPE_DEAL : row instanceof RewardCategory ? TYPE_CATEGORY : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_DEAL) {
            return new RewardDealHandler(inflater.inflate(R.layout.item_reward_deal, parent, false));
        }
        // Categories and titles share TextHolder and differ only in layout, so both layouts need a
        // tvRowText view.
        int layout = viewType == TYPE_CATEGORY ? R.layout.item_reward_category : R.layout.item_reward_section_title;
        return new TextHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // This branch uses the same class test as getItemViewType, so each holder is of the type
        // the casts expect.
        if (row instanceof RewardDeal) {
            ((RewardDealHandler) holder).bind((RewardDeal) row);
        } else if (row instanceof RewardCategory) {
            RewardCategory category = (RewardCategory) row;
            ((TextHolder) holder).text.setText(category.name);
            // A tap opens the rewards of the category.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, SeeAllRewardsActivity.class);
                // SeeAllRewardsActivity reads these keys; deal rows pass their name under the same
                // category_name key.
                intent.putExtra("category_slug", category.slug);
                intent.putExtra("category_name", category.name);
                context.startActivity(intent);
            });
        } else {
            ((TextHolder) holder).text.setText((String) row);
        }
    }

    /** A row of one text: a section title or a category name. */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvRowText);
        }
    }
}
