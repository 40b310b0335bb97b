/*
 * Binds a list of HistoryItem to row_history views. Each bind fills the texts, hides an empty
 * subtitle, loads the icon or its placeholder, and, when cerraRewardsApp is set, puts the reward's
 * name in place of the row name. A code button is shown only when a Listener is set and the row
 * has a barcode or redeem code. Tapping it hands the code, the redeem type, the card number and a
 * full image URL to the Listener. A tap on the row reports its current position to
 * itemClickListener, which callers assign through the public field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points history: icon, kind, name, optional subtitle, points and day. A tap on a row
 * is passed to the itemClickListener with the row's position.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    public final Context context;
    /**
     * Starts empty so getItemCount works before a list is assigned.
     */
    public List<HistoryItem> items = new ArrayList<>();
    public HistoryItemClickListener itemClickListener;

    public Listener listener;
    /** The colour of the code button, e.g. "#1565C0"; empty for the default. */
    public String backgroundColor;
    /** Rows show the reward's name (the list holds redemptions only). */
    public boolean cerraRewardsApp;

    /**
     * With this constructor listener stays null, so no row shows a code button.
     */
    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public HistoryAdapter(Context context, List<HistoryItem> items, Listener listener, String backgroundColor, boolean cerraRewardsApp) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.backgroundColor = backgroundColor;
        this.cerraRewardsApp = cerraRewardsApp;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.seriesText.setText(item.series);
        holder.nameText.setText(item.name);
        holder.pointsText.setText(item.points);
        holder.dateText.setText(item.date);
        holder.subtitleText.setText(item.subtitle);
        holder.subtitleText.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
        // The literal text "null" counts as no icon as well as an empty one.
        if (TextUtils.isEmpty(item.icon) || item.icon.equals("null")) {
            holder.icon.setImageResource(R.drawable.history_icon_placeholder);
        } else {
            Glide.with(context).load(item.icon).placeholder(R.drawable.history_icon_placeholder).into(holder.icon);
        }
        if (cerraRewardsApp && !TextUtils.isEmpty(item.rewardName)) {
            holder.nameText.setText(item.rewardName);
        }
        // A redemption with a code to present gets a button that shows it.
        String code = TextUtils.isEmpty(item.barcode) ? item.redeemCode : item.barcode;
        // For example, an empty barcode with redeemCode "AB12" gives code "AB12", and the button
        // shows only when a listener is set too.
        boolean hasCode = listener != null && !TextUtils.isEmpty(code);
        holder.codeButton.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        // The colour must be in a form Color.parseColor accepts, such as "#1565C0". When it is
        // empty the layout's own background stays.
        if (!TextUtils.isEmpty(backgroundColor)) {
            holder.codeButton.setBackgroundColor(android.graphics.Color.parseColor(backgroundColor));
        }
        // The picture's server path is joined to the app's base URL; an empty path sends "" so the
        // listener can tell there is no picture.
        holder.codeButton.setOnClickListener(v -> listener.onBarcodeRequested(code, item.redeemType, item.cardNumber,
                TextUtils.isEmpty(item.rewardImageUrl) ? "" : utils.AppController.getInstance().getBaseUrl() + item.rewardImageUrl));
        // The position is read at tap time, so a row that has moved since it was bound reports
        // where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView seriesText;
        public final TextView nameText;
        public final TextView subtitleText;
        public final TextView pointsText;
        public final TextView dateText;
        public final android.widget.Button codeButton;

        public HistoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_history_icon);
            seriesText = itemView.findViewById(R.id.tv_history_series);
            nameText = itemView.findViewById(R.id.tv_history_name);
            subtitleText = itemView.findViewById(R.id.tv_history_subtitle);
            pointsText = itemView.findViewById(R.id.tv_history_points);
            dateText = itemView.findViewById(R.id.tv_history_date);
            codeButton = itemView.findViewById(R.id.btn_history_code);
        }
    }

    /**
     * Told when the code of a redemption row is asked for.
     */
    public interface Listener {
        /**
         * imageUrl is a full URL, or empty when the reward has no picture.
         */
        void onBarcodeRequested(String barcode, String type, String cardNumber, String imageUrl);
    }
}
