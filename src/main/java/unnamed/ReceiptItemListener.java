package unnamed;

/**
 * Told about the LED receipt items: an edit or delete tap on a row (onItemAction), and an item
 * added, replaced or deleted by the item sheets (onItemChanged).
 */
public interface ReceiptItemListener {

    void onItemAction(boolean isEditable, boolean isEdit, int position, LedReceiptItem item);

    /**
     * Called after the item list has changed, unlike onItemAction, which only reports a tap.
     */
    void onItemChanged(boolean isEditable, boolean isEdit, int position, LedReceiptItem item);
}
