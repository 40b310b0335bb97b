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

/**
 * Binds ReceiptItem rows to item_ledvance_receipt views, with optional edit and cancel icons that
 * report taps through ReceiptClickListener.
 */
public final class ReceiptAdapter2 extends RecyclerView.Adapter<ReceiptAdapter2.ReceiptViewHolder> {
    /**
     * Only toggles the cancel icon, and onBindViewHolder applies it on each bind. showActions,
     * when false, still hides both icons.
     */
    public boolean hideActions;
    public final Context mContext;
    public final ReceiptActionListener listener;
    public final ArrayList<ReceiptItem> items;
    public final boolean showActions;

    public ReceiptAdapter2(Context context,
              ArrayList<ReceiptItem> items,
              ReceiptActionListener listener,
              boolean showActions) {

        // A null context or item list fails at construction. A null listener is accepted.
        if (context == null) {
            NullChecks.throwParameterIsNull("mContext");
            throw null;
        }
        if (items == null) {
            NullChecks.throwParameterIsNull("items");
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
            NullChecks.throwParameterIsNull("holder");
            throw null;
        }

        // The item comes from the shared list, so changing that list without a notify call leaves
        // the rows out of sync.
        ReceiptItem item = (ReceiptItem) this.items.get(position);

        viewHolder.titleView.setText(item.title);
        viewHolder.subTitleView.setText(item.subtitle);
        viewHolder.brandModelView.setText(item.brandModel);

        TextView textView = viewHolder.quantityView;
        String string = this.mContext.getString(R.string.quantitiy_title);
        NullChecks.checkExpressionNotNull(string, "mContext.getString(R.string.quantitiy_title)");

        // The quantity is boxed for the format args. R.string.quantitiy_title must carry a
        // placeholder that accepts an Integer.
        Object[] formatArgs = new Object[]{Integer.valueOf(item.quantity)};
        formatted = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
        NullChecks.checkExpressionNotNull(formatted, "java.lang.String.format(format, *args)");
        textView.setText(formatted);

        amount = item.price;
        // A recycled row must be cleared when price is null, or it keeps the previous row's price.
        if(amount!=null){
            formatted = String.valueOf(amount);
            viewHolder.priceView.setText(formatted);
        }else {
            viewHolder.priceView.setText("");
        }


        // Visibility is set both ways on every bind because holders are recycled.
        if (this.hideActions) {
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else {
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        }

        // Tint the action icons unless this build is the loyalty variant.
        if (!NullChecks.areEqual("org.example.receipts", "org.example.loyalty")) {
            viewHolder.editButton.setColorFilter(CommonUtils.resolveColor(this.mContext, "SharedDatabase.getInstance(mContext)"), PorterDuff.Mode.SRC_IN);
            viewHolder.cancelButton.setColorFilter(CommonUtils.resolveColor(this.mContext, "SharedDatabase.getInstance(mContext)"), PorterDuff.Mode.SRC_IN);
        }
        // The click listener captures the bind-time position, so it goes stale if items move
        // without a rebind. Code 0 is edit and 1 is cancel.
        viewHolder.editButton.setOnClickListener(new ReceiptClickListener(0, position, this));
        viewHolder.cancelButton.setOnClickListener(new ReceiptClickListener(1, position, this));
        // This runs after the hideActions branch, so showActions false wins and hides both icons.
        if (!this.showActions) {
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            NullChecks.throwParameterIsNull("parent");
            throw null;
        }
        View receiptItem = CommonUtils.inflate(viewGroup, R.layout.item_ledvance_receipt, viewGroup, false);
        NullChecks.checkExpressionNotNull(receiptItem, "receiptItem");
        return new ReceiptViewHolder(receiptItem);
    }

    /**
     * Looks up each child view once per holder. Each lookup fails fast if the layout lacks that
     * id.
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


            View titleById = view.findViewById(R.id.tvTitle);
            NullChecks.checkExpressionNotNull(titleById, "itemView.findViewById(R.id.tvTitle)");
            this.titleView = (TextView) titleById;

            View subTitleById = view.findViewById(R.id.tvSubTitle);
            NullChecks.checkExpressionNotNull(subTitleById, "itemView.findViewById(R.id.tvSubTitle)");
            this.subTitleView = (TextView) subTitleById;

            View brandModelById = view.findViewById(R.id.tvBrandModel);
            NullChecks.checkExpressionNotNull(brandModelById, "itemView.findViewById(R.id.tvBrandModel)");
            this.brandModelView = (TextView) brandModelById;

            View quantityById = view.findViewById(R.id.tvQty);
            NullChecks.checkExpressionNotNull(quantityById, "itemView.findViewById(R.id.tvQty)");
            this.quantityView = (TextView) quantityById;

            View priceById = view.findViewById(R.id.tvPrice);
            NullChecks.checkExpressionNotNull(priceById, "itemView.findViewById(R.id.tvPrice)");
            this.priceView = (TextView) priceById;

            View editById = view.findViewById(R.id.ivEdit);
            NullChecks.checkExpressionNotNull(editById, "itemView.findViewById(R.id.ivEdit)");
            this.editButton = (ImageView) editById;

            View cancelById = view.findViewById(R.id.ivCancel);
            NullChecks.checkExpressionNotNull(cancelById, "itemView.findViewById(R.id.ivCancel)");
            this.cancelButton = (ImageView) cancelById;

            // This reads the title a second time through ViewIds, and the text it gets is
            // discarded.
            AppCompatTextView titleTextView = (AppCompatTextView) view.findViewById(ViewIds.tvTitle);
            NullChecks.checkExpressionNotNull(titleTextView, "itemView.tvTitle");
            titleTextView.getText().toString();
        }
    }
}
