package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

/**
 * The dashboard's ATSN row: one tile for each entry of the period's data, numbered in the order
 * the server ranks them. The entries carry no fields in this build (see AtsnDataItem), so the tile
 * shows the rank only.
 */
public class AtsnAdapter extends RecyclerView.Adapter<AtsnAdapter.AtsnHolder> {

    /**
     * Held as passed, so the tile count follows that object's list.
     */
    public final RewardsProfile.AtsnData atsnData;

    public AtsnAdapter(RewardsProfile.AtsnData atsnData) {
        this.atsnData = atsnData;
    }

    @Override
    public int getItemCount() {
        // Null data or a null list shows no tiles.
        return atsnData != null && atsnData.data != null ? atsnData.data.size() : 0;
    }

    @Override
    public AtsnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtsnHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_atsn, parent, false));
    }

    @Override
    public void onBindViewHolder(AtsnHolder holder, int position) {
        // Ranks start at 1: position 0 shows rank 1 and position 4 shows rank 5. The string must
        // take one integer argument.
        holder.rankText.setText(holder.itemView.getContext().getString(R.string.atsn_rank, position + 1));
    }

    public static class AtsnHolder extends RecyclerView.ViewHolder {

        public final TextView rankText;

        public AtsnHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.tv_atsn_rank);
        }
    }
}
