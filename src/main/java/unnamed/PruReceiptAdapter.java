/*
 * RecyclerView adapter that shows receipt benefits, one row per item. onCreateViewHolder inflates
 * the row layout, and ReceiptViewHolder looks up its seven views once. onBindViewHolder fills them
 * from the item at that position: the thumbnail through Glide, the description, the plan name, a
 * status label coloured by status code, the amount and a relative update date, and it attaches a
 * click listener. activeContext, set in the constructor, supplies the strings, the Glide request
 * and the primary colour during binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PruReceiptAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Stored by reference, so changes to this list appear only after the adapter is notified.
     */
    public final ArrayList<PruReceiptList.Benefit> receipts;
    /**
     * Read at bind time; if it is null, binding throws at the context check.
     */
    public Context activeContext;

    public final class ReceiptViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final TextView brandModel;
        public final TextView brandName;
        public final TextView statusText;
        public final TextView amountText;
        public final TextView dateText;
        public final ImageView editIcon;

        /**
         * Each lookup is checked, so a view id missing from the row layout fails when the holder
         * is created rather than at bind time.
         */
        public ReceiptViewHolder(View view) {
            super(view);
            View thumbnailView = view.findViewById(R.id.ivReceipt);
            Intrinsics.checkExpressionValueIsNotNull(thumbnailView, "itemView.findViewById(R.id.ivReceipt)");
            this.thumbnail = (ImageView) thumbnailView;
            View brandModelView = view.findViewById(R.id.tvBrandModel);
            Intrinsics.checkExpressionValueIsNotNull(brandModelView, "itemView.findViewById(R.id.tvBrandModel)");
            this.brandModel = (TextView) brandModelView;
            View brandNameView = view.findViewById(R.id.tvBrandName);
            Intrinsics.checkExpressionValueIsNotNull(brandNameView, "itemView.findViewById(R.id.tvBrandName)");
            this.brandName = (TextView) brandNameView;
            View statusView = view.findViewById(R.id.tvReceiptStatus);
            Intrinsics.checkExpressionValueIsNotNull(statusView, "itemView.findViewById(R.id.tvReceiptStatus)");
            this.statusText = (TextView) statusView;
            View amountView = view.findViewById(R.id.tvAmount);
            Intrinsics.checkExpressionValueIsNotNull(amountView, "itemView.findViewById(R.id.tvAmount)");
            this.amountText = (TextView) amountView;
            View dateView = view.findViewById(R.id.tvReceiptDate);
            Intrinsics.checkExpressionValueIsNotNull(dateView, "itemView.findViewById(R.id.tvReceiptDate)");
            this.dateText = (TextView) dateView;
            View editView = view.findViewById(R.id.ivEdit);
            Intrinsics.checkExpressionValueIsNotNull(editView, "itemView.findViewById(R.id.ivEdit)");
            this.editIcon = (ImageView) editView;
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so the bind position indexes this list directly.
        return this.receipts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A null parent falls through to the check below, which throws.
        if (viewGroup != null) {
            View receiptItem = AppUtils.inflateFromGroup(viewGroup, R.layout.receipt_status_item_view, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(receiptItem, "receiptItem");
            return new ReceiptViewHolder(receiptItem);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String planName;
        ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) viewHolder;
        if (receiptViewHolder != null) {
            Context context = this.activeContext;
            Object item = this.receipts.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "receipts[position]");
            PruReceiptList.Benefit receipt = (PruReceiptList.Benefit) item;

            if (context != null) {

                RequestManager requestManager = Glide.with(context);
                StringBuilder sb = new StringBuilder();
                AppUtils.appendControllerValue("AppController.getInstance()", sb);
                // AppUtils builds the request from the prepared StringBuilder and
                // receipt.thumbnail, and it loads into the row's thumbnail view.
                AppUtils.buildAndRequest(sb, receipt.thumbnail, requestManager).into(receiptViewHolder.thumbnail);

                receiptViewHolder.brandModel.setText(receipt.benefitDescription);
                TextView brandNameText = receiptViewHolder.brandName;
                PruReceiptList.Benefit.BenefitType benefitType = receipt.benefitType;
                // A missing benefit type or plan name shows an empty string instead of null text.
                if (benefitType == null || (planName = benefitType.planName) == null) {
                    planName = "";
                }
                brandNameText.setText(planName);
                // Codes 0 and 4 show processing in orange, 1 approved, 2 rejected and 3 info
                // requested with a visible edit icon. Any other code leaves the status text,
                // colour and edit icon as the recycled holder last had them.
                switch (receipt.status) {
                    case 0:
                    case 4:
                        TextView processingText = receiptViewHolder.statusText;
                        String processing = context.getString(R.string.processing);
                        Intrinsics.checkExpressionValueIsNotNull(processing, "context.getString(R.string.processing)");
                        // capitalize upper-cases only the first character, e.g. "processing"
                        // becomes "Processing".
                        processingText.setText(StringsKt.capitalize(processing));
                        receiptViewHolder.statusText.setTextColor(Color.parseColor("#dd8800"));
                        // Every branch except code 3 hides the edit icon, so a recycled row does
                        // not keep an icon from an earlier item.
                        receiptViewHolder.editIcon.setVisibility(View.GONE);
                        break;
                    case 1:
                        TextView approvedText = receiptViewHolder.statusText;
                        AppUtils.setUpperCaseText(context.getString(R.string.approved), "context.getString(R.string.approved)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", approvedText);

                        receiptViewHolder.statusText.setTextColor(Color.parseColor("#7CC5F6"));
                        receiptViewHolder.editIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        TextView rejectedText = receiptViewHolder.statusText;
                        AppUtils.setUpperCaseText(context.getString(R.string.rejected), "context.getString(R.string.rejected)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", rejectedText);

                        receiptViewHolder.statusText.setTextColor(Color.parseColor("#ff4d4d"));
                        receiptViewHolder.editIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        TextView infoRequestedText = receiptViewHolder.statusText;
                        AppUtils.setUpperCaseText(context.getString(R.string.info_requested), "context.getString(R.string.info_requested)", "Locale.getDefault()", "(this as java.lang.String).toUpperCase(locale)", infoRequestedText);

                        receiptViewHolder.statusText.setTextColor(Color.parseColor("#005293"));
                        // SRC_IN replaces the icon's colours with the primary colour while keeping
                        // its shape.
                        receiptViewHolder.editIcon.setColorFilter(AppUtils.getPrimaryColor(this.activeContext, "SharedDatabase.getInstance(mContext)"), PorterDuff.Mode.SRC_IN);
                        receiptViewHolder.editIcon.setVisibility(View.VISIBLE);
                        break;
                }
                // Shows the amount in its default string form, with no currency or rounding.
                String amount = String.valueOf(receipt.amount);
                TextView amountView = receiptViewHolder.amountText;
                amountView.setText(amount);
                // A null updated value leaves the date text as the recycled holder last had it.
                if (receipt.updated != null) {
                    // No time zone is set, so the timestamp is read in the device's default zone;
                    // any text after the seconds is ignored by parse.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    Long updatedTime = null;
                    try {
                        Date date = dateFormat.parse(receipt.updated);
                        Intrinsics.checkExpressionValueIsNotNull(date, "d");
                        updatedTime = Long.valueOf(date.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (updatedTime == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Today's timestamps show the localized today string; older ones show relative
                    // text with a minimum resolution of one minute (60000 ms).
                    if (DateUtils.isToday(updatedTime.longValue())) {
                        receiptViewHolder.dateText.setText(context.getString(R.string.today));
                    } else {
                        receiptViewHolder.dateText.setText(DateUtils.getRelativeTimeSpanString(updatedTime.longValue(), System.currentTimeMillis(), 60000L));
                    }
                }
                // A new listener is set on each bind, so a click acts on the item currently shown
                // in the recycled view.
                receiptViewHolder.itemView.setOnClickListener(new ReceiptItemClickListener(receiptViewHolder, receipt, context));
                return;
            }
            // A null context fails this check, which throws.
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    public PruReceiptAdapter(Context context, ArrayList<PruReceiptList.Benefit> receipts) {
        // Only the list is checked here; a null context is caught later, at bind time.
        if (receipts != null) {
            this.context = context;
            this.receipts = receipts;
            this.activeContext = context;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "receipts");
        throw null;
    }
}
