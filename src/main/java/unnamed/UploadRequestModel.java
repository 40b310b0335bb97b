/*
 * Packs one receipt's ten text fields, the attachment ids to delete, the receipt id and the new
 * attachments into a Parcel, and rebuilds them from it. writeToParcel and CREATOR must read and
 * write in the same sequence: the ten strings, the id list, the int, then the typed list. Adding,
 * removing or reordering a field means changing both sides together, or every later value is read
 * from the wrong slot.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One PRU receipt page's values as the upload screen hands them to PruUploadReceiptIntentService;
 * receiptId is -1 for a new claim.
 */
public class UploadRequestModel implements Parcelable {
    public final String benefitType;
    public final String benefitCategory;
    public final String dependent;
    public final String benefitDescription;
    public final String receiptNumber;
    public final String dateOfReceipt;
    public final String amount;
    public final String imagePath;
    public final String thumbnailPath;
    public final String remarks;
    public final ArrayList<Integer> attachmentsToDelete;
    public final int receiptId;
    public final ArrayList<DocumentItem> attachments;

    public UploadRequestModel(String benefitType, String benefitCategory, String dependent, String benefitDescription,
                              String receiptNumber, String dateOfReceipt, String amount, String imagePath,
                              String thumbnailPath, String remarks, ArrayList<Integer> attachmentsToDelete,
                              int receiptId, ArrayList<DocumentItem> attachments) {
        this.benefitType = benefitType;
        this.benefitCategory = benefitCategory;
        this.dependent = dependent;
        this.benefitDescription = benefitDescription;
        this.receiptNumber = receiptNumber;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.remarks = remarks;
        this.attachmentsToDelete = attachmentsToDelete;
        this.receiptId = receiptId;
        this.attachments = attachments;
    }

    public static final Creator<UploadRequestModel> CREATOR = new Creator<UploadRequestModel>() {
        @Override
        public UploadRequestModel createFromParcel(Parcel in) {
            // The strings come back by position. s[0] is benefitType and s[9] is remarks, matching
            // the array order in writeToParcel, and a null that was written reads back as null.
            String[] s = new String[10];
            for (int i = 0; i < s.length; i++) {
                s[i] = in.readString();
            }
            ArrayList<Integer> toDelete = new ArrayList<>();
            // readList fills a list it is given, so the list must exist first. Integer's class
            // loader is enough because the list holds only boxed ints.
            in.readList(toDelete, Integer.class.getClassLoader());
            int receiptId = in.readInt();
            // DocumentItem.CREATOR rebuilds each element that writeTypedList wrote. It must stay
            // the parcelling counterpart of DocumentItem's own writeToParcel.
            ArrayList<DocumentItem> attachments = in.createTypedArrayList(DocumentItem.CREATOR);
            return new UploadRequestModel(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9],
                    toDelete, receiptId, attachments);
        }

        @Override
        public UploadRequestModel[] newArray(int size) {
            return new UploadRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing here writes a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of this array literal is the order that createFromParcel's index loop relies
        // on.
        for (String s : new String[]{benefitType, benefitCategory, dependent, benefitDescription, receiptNumber,
                dateOfReceipt, amount, imagePath, thumbnailPath, remarks}) {
            dest.writeString(s);
        }
        dest.writeList(attachmentsToDelete);
        dest.writeInt(receiptId);
        dest.writeTypedList(attachments);
    }
}
