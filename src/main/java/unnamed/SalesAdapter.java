/*
 * Shows each sales campaign with its title, brand, a sold-against-target text and a progress bar.
 * The campaign list is kept as passed in. A null list gives no rows, and a null sold or target
 * count counts as 0 in both the text and the bar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.List;

/**
 * The dashboard's campaign tracker: each sales campaign with its brand, the quantity sold against
 * its target and a progress bar.
 */
public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.CampaignHolder> {

    public final List<RewardsProfile.Campaign> campaigns;

    public SalesAdapter(List<RewardsProfile.Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return campaigns != null ? campaigns.size() : 0;
    }

    @Override
    public CampaignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CampaignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_sales, parent, false));
    }

    @Override
    public void onBindViewHolder(CampaignHolder holder, int position) {
        RewardsProfile.Campaign campaign = campaigns.get(position);
        // Both counts are nullable Integers and are defaulted to 0 before unboxing.
        int sold = campaign.soldQuantity != null ? campaign.soldQuantity : 0;
        int target = campaign.target != null ? campaign.target : 0;
        holder.titleText.setText(campaign.title);
        holder.brandText.setText(campaign.brandName);
        holder.soldText.setText(holder.itemView.getContext().getString(R.string.sold_of_target, sold, target));
        // The max is at least 1, because a target of 0 would leave the bar with a max of 0; target
        // 0 and sold 0 draw an empty bar.
        holder.progressBar.setMax(Math.max(target, 1));
        // Progress is capped at the max, so overselling fills the bar. For example, sold 150
        // against target 100 gives progress 100 of 100, while the text still receives 150 and 100.
        // Target 0 with sold 5 gives 1 of 1.
        holder.progressBar.setProgress(Math.min(sold, Math.max(target, 1)));
    }

    public static class CampaignHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView brandText;
        public final TextView soldText;
        public final ProgressBar progressBar;

        public CampaignHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_campaign_title);
            brandText = itemView.findViewById(R.id.tv_campaign_brand);
            soldText = itemView.findViewById(R.id.tv_campaign_sold);
            progressBar = itemView.findViewById(R.id.pb_campaign);
        }
    }
}
