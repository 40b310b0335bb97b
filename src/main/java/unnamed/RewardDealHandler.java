package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import activity.rewardz.SeeAllRewardsActivity;
import activity.rewardz.SpecialRewardsWebViewDetailActivity;

import com.root.luxottica.R;

/**
 * One special deal in the browse list: its name, points and whether the user can redeem it. A tap
 * on the row or on its button opens the deal.
 */
public class RewardDealHandler extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView pointsText;
    public final TextView statusText;
    public final Button viewButton;

    public RewardDealHandler(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvDealName);
        pointsText = itemView.findViewById(R.id.tvDealPoints);
        statusText = itemView.findViewById(R.id.tvDealStatus);
        viewButton = itemView.findViewById(R.id.btnViewDeal);
    }

    public void bind(RewardDeal deal) {
        Context context = itemView.getContext();
        nameText.setText(deal.name);
        // The points pick the plural form and fill it in; in English, 1 uses the "one" form and
        // 250 the "other".
        pointsText.setText(context.getResources().getQuantityString(R.plurals.reward_points, deal.points, deal.points));
        statusText.setText(deal.redeemable ? R.string.deal_redeemable : R.string.deal_not_redeemable);
        // The row and its button each get a listener for this deal; setting them on every bind
        // replaces those of the deal a recycled holder showed before.
        itemView.setOnClickListener(new ActionClickListener(0, this, deal));
        viewButton.setOnClickListener(new ActionClickListener(1, this, deal));
    }

    /**
     * Static access to the private openDeal, for callers that hold only the handler.
     */
    public static void handleDeal(RewardDealHandler handler, RewardDeal deal) {
        handler.openDeal(deal);
    }

    /**
     * A deal with a url opens its web page; any other deal opens the list of its rewards
     * (SeeAllRewardsActivity with special_deals_pk).
     */
    private void openDeal(RewardDeal deal) {
        // trim makes a whitespace-only url count as none, so such a deal opens its reward list.
        if (deal.url != null && !deal.url.trim().isEmpty()) {
            Context context = itemView.getContext();
            Intent intent = new Intent(context, SpecialRewardsWebViewDetailActivity.class);
            intent.putExtra("special_rewards_url", deal.url);
            context.startActivity(intent);
        } else {
            Context context = itemView.getContext();
            Intent intent = new Intent(context, SeeAllRewardsActivity.class);
            // The deal's pk goes in special_deals_pk, and its name under category_name, the same
            // key that category rows use.
            intent.putExtra("special_deals_pk", deal.pk);
            intent.putExtra("category_name", deal.name);
            context.startActivity(intent);
        }
    }
}
