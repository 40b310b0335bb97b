/*
 * RecyclerView adapter that binds each LED receipt to a row showing its number, brand category
 * with brand, date, amount and a coloured status label. The status code chooses the label, its
 * colour and which activity a tap opens. Both activities receive the receipt's pk and status as
 * extras.
 */
package unnamed;

import activity.ledvance.LedEditViewReceiptUploadActivity;
import activity.ledvance.LedvanceUploadReceiptActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The LED receipts of the search screen: number, brand, date, amount and status; a tap opens the
 * receipt's view, or its edit when details were requested.
 */
public final class ReceiptsAdapter extends RecyclerView.Adapter<ReceiptsAdapter.ReceiptViewHolder> {
    public final Context context;
    /**
     * The constructor keeps the caller's list itself, so the caller's later changes show after a
     * notify call.
     */
    public final ArrayList<ReceiptsResponse.Receipt> receipts;

    public ReceiptsAdapter(Context context, ArrayList<ReceiptsResponse.Receipt> receipts) {
        this.context = context;
        this.receipts = receipts;
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.led_receipt_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {
        ReceiptsResponse.Receipt receipt = receipts.get(position);
        holder.number.setText(receipt.receiptNumber);
        // Category and brand are joined with a middle dot, so A and B read "A · B".
        holder.brand.setText(receipt.brandCategoryName + " · " + receipt.brand);
        holder.date.setText(receipt.dateOfReceipt);
        holder.amount.setText(String.valueOf(receipt.amount));
        // A null status is treated as 0 and falls through to the processing label.
        int status = receipt.status == null ? 0 : receipt.status;
        // Codes 1, 2 and 3 give approved, rejected and info requested, upper-cased in the default
        // locale. Any other code gives processing.
        if (status == 1) {
            holder.status.setText(context.getString(R.string.approved).toUpperCase(Locale.getDefault()));
            holder.status.setTextColor(Color.parseColor("#228b22"));
        } else if (status == 2) {
            holder.status.setText(context.getString(R.string.rejected).toUpperCase(Locale.getDefault()));
            holder.status.setTextColor(Color.parseColor("#ff4d4d"));
        } else if (status == 3) {
            holder.status.setText(context.getString(R.string.info_requested).toUpperCase(Locale.getDefault()));
            holder.status.setTextColor(Color.parseColor("#005293"));
        } else {
            // Unlike the other three labels, processing keeps the string's own casing.
            holder.status.setText(context.getString(R.string.processing));
            holder.status.setTextColor(Color.parseColor("#dd8800"));
        }
        // A receipt whose details were requested (status 3) opens for editing; any other opens its view.
        holder.itemView.setOnClickListener(v -> {
            // The status is captured when the row is bound, so the tap uses the value shown on the
            // row.
            Intent intent = new Intent(context, status == 3 ? LedvanceUploadReceiptActivity.class : LedEditViewReceiptUploadActivity.class);
            // Passed under the keys pk and status for the activity that opens.
            intent.putExtra("pk", receipt.pk);
            intent.putExtra("status", status);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    public static final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView brand;
        final TextView date;
        final TextView amount;
        final TextView status;

        ReceiptViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.tvReceiptNumber);
            brand = view.findViewById(R.id.tvBrandName);
            date = view.findViewById(R.id.tvReceiptDate);
            amount = view.findViewById(R.id.tvAmount);
            status = view.findViewById(R.id.tvReceiptStatus);
        }
    }
}
