/*
 * Feeds a RecyclerView with receipt claims, one row per entry in the order of the receipts list.
 * onCreateViewHolder inflates trend_receipt_status_item_view into a ReceiptViewHolder, which finds
 * the row's five views once. onBindViewHolder fills them with the claim number, category, a
 * relative date from the receipt's updated timestamp and a colored status label. It also makes the
 * row open TrendEditViewReceiptUploadActivity. The adapter keeps the caller's list rather than a
 * copy, so the owner must call the adapter's notify methods after changing it.
 */
package unnamed;

import activity.trend_setter.TrendEditViewReceiptUploadActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptAdapter extends RecyclerView.Adapter {
    /**
     * Context used for strings and for starting activities while binding; the constructor sets it
     * to the context it is given.
     */
    public Context activeContext;
    public final Context context;
    public final ArrayList<TrendAllReceiptResponse.Receipt> receipts;

    public ReceiptAdapter(Context context, ArrayList<TrendAllReceiptResponse.Receipt> receipts) {
        // A null list fails at once, before any field is set.
        if (receipts == null) {
            Intrinsics.checkNotNullParameter(receipts, "receipts");
            throw null;
        }
        this.context = context;
        this.receipts = receipts;
        this.activeContext = context;
        // Which preferences file is opened depends on the app's package name.
        if (context.getPackageName().equals("com.root.unilever.ae")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit();
        } else {
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("token", Context.MODE_PRIVATE);
            sharedPreferences2.edit();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the count and the items can only
        // disagree until notify is called.
        return this.receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else {
            ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;
            // The click lambda captures this local, so each bound row keeps the context it was
            // bound with.
            Context activeContext = this.activeContext;

            Object obj = this.receipts.get(position);
            // get throws IndexOutOfBoundsException for a bad position, and a null element fails
            // this check.
            Intrinsics.checkNotNullExpressionValue(obj, "receipts[position]");
            TrendAllReceiptResponse.Receipt receipt = (TrendAllReceiptResponse.Receipt) obj;

            if (activeContext == null) {
                Intrinsics.checkNotNullParameter(activeContext, "context");
                throw null;
            }

            viewHolder.claimNumberView.setText(String.valueOf(receipt.pk));
            viewHolder.categoryView.setText(receipt.category);

            // The pattern has no zone, so the text is read in the device's default time zone.
            // parse(String) needs only a matching prefix, so any fraction or zone suffix after the
            // seconds is ignored.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date = null;
            // receiptDate stays 0 when parsing fails, including for a null updated. The row then
            // shows a span measured from the epoch instead of the bind crashing.
            long receiptDate = 0;
            try {
                date = simpleDateFormat.parse(receipt.updated);
                if (date != null) {
                    receiptDate = date.getTime();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A receipt from today gets a fixed label. Others get a span at minute resolution from
            // DateUtils, such as "3 days ago".
            if (DateUtils.isToday(receiptDate)) {
                viewHolder.dateView.setText(this.activeContext.getString(R.string.today));
            } else {
                CharSequence relativeDateTimeString = DateUtils.getRelativeTimeSpanString(receiptDate, System.currentTimeMillis(), 60000L);
                viewHolder.dateView.setText(relativeDateTimeString);
            }

            // Holders are recycled, so the icon is hidden again on each bind; only status 3 shows
            // it.
            viewHolder.editIcon.setVisibility(View.GONE);

            // Status 0 and 4 give the same orange processing label. Statuses 1 to 3 give
            // upper-cased approved, rejected and info-requested labels. Any other value keeps the
            // text and color left by the row's previous binding.
            switch (receipt.status) {
                case 0:
                    viewHolder.statusView.setText(activeContext.getString(R.string.processing));
                    viewHolder.statusView.setTextColor(Color.parseColor("#dd8800"));
                    break;
                case 1:
                    TextView statusView = viewHolder.statusView;
                    AppUtils.setUpperCaseText(activeContext.getString(R.string.approved), "context.getString(R.string.approved)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", statusView);
                    viewHolder.statusView.setTextColor(Color.parseColor("#228b22"));
                    break;
                case 2:
                    TextView statusView2 = viewHolder.statusView;
                    AppUtils.setUpperCaseText(activeContext.getString(R.string.rejected), "context.getString(R.string.rejected)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", statusView2);
                    viewHolder.statusView.setTextColor(Color.parseColor("#ff4d4d"));
                    break;
                case 3:
                    TextView statusView3 = viewHolder.statusView;
                    AppUtils.setUpperCaseText(activeContext.getString(R.string.info_requested), "context.getString(R.string.info_requested)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", statusView3);
                    viewHolder.statusView.setTextColor(Color.parseColor("#005293"));
                    // Only the info-requested state shows the edit icon.
                    viewHolder.editIcon.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.statusView.setText(activeContext.getString(R.string.processing));
                    viewHolder.statusView.setTextColor(Color.parseColor("#dd8800"));
                    break;
            }

            // A tap opens the claim's view screen with its key and status.
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activeContext, TrendEditViewReceiptUploadActivity.class);
                intent.putExtra("pk", receipt.pk);
                intent.putExtra("status", receipt.status);
                activeContext.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            throw null;
        } else {
            View inflate = AppUtils.inflateFromGroup(viewGroup, R.layout.trend_receipt_status_item_view, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "receiptItem");
            return new ReceiptViewHolder(inflate);
        }
    }

    public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final TextView claimNumberView;
        public final TextView dateView;
        public final ImageView editIcon;
        public final TextView categoryView;
        public final TextView statusView;

        /**
         * Each lookup is checked for null, so a layout without one of these ids fails when the
         * holder is built rather than during binding.
         */
        public ReceiptViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvClaimNumber);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvClaimNumber)");
            this.claimNumberView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tvReceiptDate);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tvReceiptDate)");
            this.dateView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tvCategory);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tvCategory)");
            this.categoryView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tvReceiptStatus);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tvReceiptStatus)");
            this.statusView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.ivEdit);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.ivEdit)");
            this.editIcon = (ImageView) findViewById5;
        }
    }
}
