package unnamed;

import java.util.ArrayList;

/**
 * What the LED upload screen reads from each receipt page when it submits.
 */
public interface ReceiptDataSource {

    String getReceiptNumber();

    String getReceiptDate();

    String getDescription();

    /**
     * Removed documents come as ids and new ones as DocumentItem; the submit reads both lists.
     */
    ArrayList<Integer> getDeletedDocumentIds();

    ArrayList<DocumentItem> getNewDocuments();

    String getReceiptImagePath();

    String getImagePath();

    ArrayList<LedReceiptItem> getItems();

    ArrayList<Integer> getRemovedItemIds();
}
