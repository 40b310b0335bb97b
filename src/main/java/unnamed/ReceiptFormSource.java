package unnamed;

import java.util.ArrayList;

/**
 * The values a PRU receipt page hands to the upload screen's submit check, under BaseFormFragment's
 * getter names.
 */
public interface ReceiptFormSource {
    /**
     * Each name matches a BaseFormFragment getter, and renaming one here breaks that match for
     * every page.
     */
    String getTitle();

    String getUrl();

    String getMessage();

    String getButtonText();

    String getFooter();

    ArrayList<DocumentItem> getItems();

    ArrayList<Integer> getSelectedIds();

    String getName();

    String getCategory();

    String getErrorMessage();

    String getEmptyMessage();

    String getSubtitle();

    String getHint();

    int getLayoutResId();
}
