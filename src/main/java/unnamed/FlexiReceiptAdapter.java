/*
 * Shows one row per receipt in the given list, which the adapter holds by reference, so a caller's
 * later changes appear once it notifies the adapter. Each bind fills six views from one
 * ReceiptInfo and sets both click listeners again, so a recycled row never keeps another receipt's
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.ArrayList;

/**
 * The UMW/Flexi receipts of FBSearchReceiptActivity: description, plan, amount, date and status. A
 * row opens the receipt (ReceiptClickListener 0), its thumbnail the image (ReceiptClickListener 1).
 */
public final class FlexiReceiptAdapter extends RecyclerView.Adapter<FlexiReceiptAdapter.ReceiptViewHolder> {
    public final Context context;
    public final ArrayList<FbReceiptList.ReceiptInfo> receipts;

    public FlexiReceiptAdapter(Context context, ArrayList<FbReceiptList.ReceiptInfo> receipts) {
        this.context = context;
        this.receipts = receipts;
    }

    /**
     * Looks up the row's views once per holder; the description goes in tvBrandModel and the plan
     * name in tvBrandName.
     */
    public static final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView description;
        public final TextView planName;
        public final TextView statusText;
        public final TextView amountText;
        public final TextView dateText;

        public ReceiptViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivReceipt);
            description = view.findViewById(R.id.tvBrandModel);
            planName = view.findViewById(R.id.tvBrandName);
            statusText = view.findViewById(R.id.tvReceiptStatus);
            amountText = view.findViewById(R.id.tvAmount);
            dateText = view.findViewById(R.id.tvReceiptDate);
        }
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiptViewHolder(AppUtils.inflateFromGroup(parent, R.layout.receipt_status_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {
        FbReceiptList.ReceiptInfo receipt = receipts.get(position);
        StringBuilder url = new StringBuilder();
        // A fresh StringBuilder goes through AppUtils.appendControllerBaseUrl and then, with the
        // receipt's thumbnail and a Glide request manager for the context, through
        // AppUtils.buildAndRequest, whose result loads into the row's image view.
        AppUtils.appendControllerBaseUrl(url);
        AppUtils.buildAndRequest(url, receipt.thumbnail, Glide.with(context)).into(holder.thumbnail);
        holder.description.setText(receipt.benefitDescription);
        // Falls back to an empty string when the receipt has no benefit type or no plan name, so a
        // recycled row shows no leftover text.
        holder.planName.setText(receipt.benefitType != null && receipt.benefitType.planName != null ? receipt.benefitType.planName : "");
        // String.valueOf turns the amount into text, so setText never reads a number as a string
        // resource id.
        holder.amountText.setText(String.valueOf(receipt.amount));
        holder.dateText.setText(receipt.dateOfReceipt);
        // The same labels and colours as the receipt's view screen.
        switch (receipt.status) {
            // Statuses 0 and 4 share the plain processing label, while 1, 2 and 3 go through
            // AppUtils.setUpperCaseText with their own string and key; any other value sets
            // nothing here.
            case 0:
            case 4:
                holder.statusText.setText(context.getString(R.string.processing));
                holder.statusText.setTextColor(Color.parseColor("#a6a6a6"));
                break;
            case 1:
                AppUtils.setUpperCaseText(context.getString(R.string.approved), "approved", "locale", "upper", holder.statusText);
                holder.statusText.setTextColor(Color.parseColor("#7CC5F6"));
                break;
            case 2:
                AppUtils.setUpperCaseText(context.getString(R.string.rejected), "rejected", "locale", "upper", holder.statusText);
                holder.statusText.setTextColor(Color.parseColor("#ff4d4d"));
                break;
            case 3:
                AppUtils.setUpperCaseText(context.getString(R.string.info_requested), "info_requested", "locale", "upper", holder.statusText);
                holder.statusText.setTextColor(Color.parseColor("#005293"));
                break;
        }
        // Both listeners get this position's receipt and context; the thumbnail's listener is
        // built through a constructor that takes them in the other order.
        holder.itemView.setOnClickListener(new ReceiptClickListener(0, receipt, context));
        holder.thumbnail.setOnClickListener(new ReceiptClickListener(1, context, receipt));
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }
}
