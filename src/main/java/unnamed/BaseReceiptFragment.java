package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A receipt page of an upload screen: what the screen reads from it on submit.
 */
public abstract class BaseReceiptFragment extends Fragment {
    public abstract int getBenefitTypeId();

    public abstract int getBenefitCategoryId();

    public abstract String getDescription();

    public abstract String getRemarks();

    public abstract String getReceiptNumber();

    public abstract String getReceiptDate();

    public abstract String getAmount();

    public abstract int getReceiptId();

    /**
     * Files to send with the receipt; getAttachmentsToDelete gives the ids of stored ones that are
     * to go.
     */
    public abstract ArrayList<DocumentItem> getAttachmentList();

    public abstract ArrayList<Integer> getAttachmentsToDelete();

    public abstract String getReceiptImage();

    public abstract double getPlanAmount();
}
