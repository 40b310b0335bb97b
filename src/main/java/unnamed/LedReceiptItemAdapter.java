/*
 * Feeds a RecyclerView with receipt line items: onCreateViewHolder inflates the item layout and
 * caches its views in ReceiptViewHolder, and onBindViewHolder fills them from the item at that
 * position. The edit and cancel icons forward taps to the listener along with the hideActions
 * flag, which icon was tapped, the position and the item. The final showActions flag can hide both
 * icons on every row, while the mutable hideActions flag hides only the cancel icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds ReceiptItem rows to item_ledvance_receipt views, with optional edit and cancel icons that
 * report taps to the listener.
 */
public final class LedReceiptItemAdapter extends RecyclerView.Adapter<LedReceiptItemAdapter.ReceiptViewHolder> {
    /**
     * Read at each bind and at each tap, so a change affects only rows bound afterwards, but
     * reaches the listener immediately.
     */
    public boolean hideActions;
    public final Context mContext;
    public final ReceiptItemListener listener;
    /**
     * Held by reference, not copied; binding shows whatever the list holds at that moment, and
     * getItemCount reports its current size.
     */
    public final ArrayList<LedReceiptItem> items;
    public final boolean showActions;

    /**
     * Only context and items are null-checked here; listener is stored as given.
     */
    public LedReceiptItemAdapter(Context context,
              ArrayList<LedReceiptItem> items,
              ReceiptItemListener listener,
              boolean showActions) {

        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "mContext");
            throw null;
        }
        if (items == null) {
            Intrinsics.checkNotNullParameter(items, "items");
            throw null;
        }

        this.mContext = context;
        this.items = items;
        this.listener = listener;
        this.showActions = showActions;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder viewHolder, int position) {
        String formatted;
        Double amount;
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            throw null;
        }

        LedReceiptItem item = this.items.get(position);

        viewHolder.titleView.setText(item.brandCategoryName);
        viewHolder.subTitleView.setText(item.brand);
        viewHolder.brandModelView.setText(item.brandModel);

        // The quantity_title template is filled with item.units as its single format argument.
        TextView textView = viewHolder.quantityView;
        String string = this.mContext.getString(R.string.quantitiy_title);
        Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.quantitiy_title)");

        Object[] formatArgs = new Object[]{item.units};
        formatted = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        textView.setText(formatted);

        amount = item.amount;
        // Views are recycled, so a null amount clears the text instead of leaving a previous row's
        // price; an amount of 12.5 shows as "12.5".
        if(amount!=null){
            formatted = String.valueOf(amount);
            viewHolder.priceView.setText(formatted);
        }else {
            viewHolder.priceView.setText("");
        }


        // Visibility is set in both branches for the same recycling reason.
        if (this.hideActions) {
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else {
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        }

        // Tint the action icons unless this build is the loyalty variant.
        if (!Intrinsics.areEqual("org.example.receipts", "org.example.loyalty")) {
            // SRC_IN repaints the icon in the primary colour while keeping the alpha of its shape.
            viewHolder.editButton.setColorFilter(AppUtils.getPrimaryColor(this.mContext, "SharedDatabase.getInstance(mContext)"), PorterDuff.Mode.SRC_IN);
            viewHolder.cancelButton.setColorFilter(AppUtils.getPrimaryColor(this.mContext, "SharedDatabase.getInstance(mContext)"), PorterDuff.Mode.SRC_IN);
        }
        // The lambdas capture position and item as they were when bound, while hideActions is read
        // from the field at tap time; true marks the edit icon and false the cancel icon.
        viewHolder.editButton.setOnClickListener(v -> listener.onItemAction(hideActions, true, position, item));
        viewHolder.cancelButton.setOnClickListener(v -> listener.onItemAction(hideActions, false, position, item));
        // Runs last so it overrides the hideActions branch above; because showActions is final, no
        // row ever needs its icons turned back on here.
        if (!this.showActions) {
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            throw null;
        }
        // Each holder wraps a newly inflated item_ledvance_receipt view.
        View receiptItem = AppUtils.inflateFromGroup(viewGroup, R.layout.item_ledvance_receipt, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(receiptItem, "receiptItem");
        return new ReceiptViewHolder(receiptItem);
    }

    /**
     * Looks each view up once at creation so that binding only sets values.
     */
    public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView brandModelView;
        public final TextView quantityView;
        public final TextView priceView;
        public final ImageView editButton;
        public final ImageView cancelButton;

        public ReceiptViewHolder(View view) {
            super(view);


            // Each lookup is null-checked before the cast, so a layout missing an id fails when
            // the holder is created rather than at bind.
            View titleById = view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(titleById, "itemView.findViewById(R.id.tvTitle)");
            this.titleView = (TextView) titleById;

            View subTitleById = view.findViewById(R.id.tvSubTitle);
            Intrinsics.checkNotNullExpressionValue(subTitleById, "itemView.findViewById(R.id.tvSubTitle)");
            this.subTitleView = (TextView) subTitleById;

            View brandModelById = view.findViewById(R.id.tvBrandModel);
            Intrinsics.checkNotNullExpressionValue(brandModelById, "itemView.findViewById(R.id.tvBrandModel)");
            this.brandModelView = (TextView) brandModelById;

            View quantityById = view.findViewById(R.id.tvQty);
            Intrinsics.checkNotNullExpressionValue(quantityById, "itemView.findViewById(R.id.tvQty)");
            this.quantityView = (TextView) quantityById;

            View priceById = view.findViewById(R.id.tvPrice);
            Intrinsics.checkNotNullExpressionValue(priceById, "itemView.findViewById(R.id.tvPrice)");
            this.priceView = (TextView) priceById;

            View editById = view.findViewById(R.id.ivEdit);
            Intrinsics.checkNotNullExpressionValue(editById, "itemView.findViewById(R.id.ivEdit)");
            this.editButton = (ImageView) editById;

            View cancelById = view.findViewById(R.id.ivCancel);
            Intrinsics.checkNotNullExpressionValue(cancelById, "itemView.findViewById(R.id.ivCancel)");
            this.cancelButton = (ImageView) cancelById;

            AppCompatTextView titleTextView = (AppCompatTextView) view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(titleTextView, "itemView.tvTitle");
            titleTextView.getText().toString();
        }
    }
}
