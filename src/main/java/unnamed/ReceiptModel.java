/*
 * Parcelable record of one UMW/Flexi receipt page: the chosen benefit type and category, its text
 * fields, the image path, the ids of attachments to remove and the new attachments. writeToParcel
 * and CREATOR must list the fields in the same order, because a parcel is read back by position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One UMW/Flexi receipt page as FBUploadReceiptIntentService sends it; id is -1 for a new receipt,
 * and benefitCategory / benefitType are -1 when not chosen.
 */
public class ReceiptModel implements Parcelable {
    public final int benefitType;
    public final int benefitCategory;
    public final String benefitDescription;
    public final String receiptNumber;
    public final String dateOfReceipt;
    /**
     * Held as a String, so no number is parsed or checked here.
     */
    public final String amount;
    public final String imagePath;
    public final String remarks;
    public final int id;
    /**
     * Ids of attachments already on the server that should be removed.
     */
    public final ArrayList<Integer> attachmentsToDelete;
    public final ArrayList<DocumentItem> attachments;

    public ReceiptModel(int benefitType, int benefitCategory, String benefitDescription, String receiptNumber,
                        String dateOfReceipt, String amount, String imagePath, String remarks, int id,
                        ArrayList<Integer> attachmentsToDelete, ArrayList<DocumentItem> attachments) {
        this.benefitType = benefitType;
        this.benefitCategory = benefitCategory;
        this.benefitDescription = benefitDescription;
        this.receiptNumber = receiptNumber;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.imagePath = imagePath;
        this.remarks = remarks;
        this.id = id;
        this.attachmentsToDelete = attachmentsToDelete;
        this.attachments = attachments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(benefitType);
        dest.writeInt(benefitCategory);
        dest.writeString(benefitDescription);
        dest.writeString(receiptNumber);
        dest.writeString(dateOfReceipt);
        dest.writeString(amount);
        dest.writeString(imagePath);
        dest.writeString(remarks);
        dest.writeInt(id);
        // The ids go through the untyped list writer and are read back with readList. The
        // attachments use the typed writer, matched by createTypedArrayList with DocumentItem's
        // CREATOR.
        dest.writeList(attachmentsToDelete);
        dest.writeTypedList(attachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiptModel> CREATOR = new Creator<ReceiptModel>() {
        @Override
        public ReceiptModel createFromParcel(Parcel in) {
            // Same order as writeToParcel: two ints, six strings, the id, the id list, then the
            // attachments.
            int benefitType = in.readInt();
            int benefitCategory = in.readInt();
            String benefitDescription = in.readString();
            String receiptNumber = in.readString();
            String dateOfReceipt = in.readString();
            String amount = in.readString();
            String imagePath = in.readString();
            String remarks = in.readString();
            int id = in.readInt();
            ArrayList<Integer> toDelete = new ArrayList<>();
            // Integer's class loader lets readList rebuild the boxed ids.
            in.readList(toDelete, Integer.class.getClassLoader());
            return new ReceiptModel(benefitType, benefitCategory, benefitDescription, receiptNumber, dateOfReceipt,
                    amount, imagePath, remarks, id, toDelete, in.createTypedArrayList(DocumentItem.CREATOR));
        }

        @Override
        public ReceiptModel[] newArray(int size) {
            return new ReceiptModel[size];
        }
    };
}
