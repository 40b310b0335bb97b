package unnamed;

import com.root.luxottica.R;

/**
 * The view ids that ReceiptStatusListFragment looks up in fragment_receipt_status_list.
 */
public final class ViewIds {
    /**
     * Same values as the R ids; renaming an id in the layout means changing it here too.
     */
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int rvReceipt = R.id.rvReceipt;
    public static final int noDataLayout = R.id.noDataLayout;
    public static final int fab = R.id.fab;

    private ViewIds() {
    }
}
