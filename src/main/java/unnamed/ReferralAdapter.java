/*
 * Draws one tile for each referral in the dashboard's referral row, numbered from 1. The count is
 * fixed when the adapter is built and is the item count, so showing a different count needs a new
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

/**
 * The dashboard's referral row: one numbered tile for each person the user has referred.
 */
public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralHolder> {

    public final Context context;
    public final int referralCount;

    /**
     * A null count shows no tiles.
     */
    public ReferralAdapter(Context context, Integer referralCount) {
        this.context = context;
        // A null Integer would throw when unboxed, so null becomes 0 and no tiles are drawn.
        this.referralCount = referralCount != null ? referralCount : 0;
    }

    @Override
    public int getItemCount() {
        return referralCount;
    }

    @Override
    public ReferralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReferralHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_referral, parent, false));
    }

    @Override
    public void onBindViewHolder(ReferralHolder holder, int position) {
        // Positions start at 0, so a count of 3 shows tiles 1, 2 and 3.
        holder.numberText.setText(String.valueOf(position + 1));
    }

    public static class ReferralHolder extends RecyclerView.ViewHolder {

        public final TextView numberText;

        public ReferralHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_referral_number);
        }
    }
}
