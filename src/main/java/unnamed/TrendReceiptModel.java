/*
 * Holds one Trend claim page's fields and moves them across a Parcel, writing each in declared
 * order and reading them back in the same order into a new instance. The strings, the typed
 * document list and the list of attachment ids each use their own parcel calls, and the creator
 * rebuilds both lists as new ArrayLists.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** One Trend claim page's fields, handed to TrendUploadReceiptIntentService. */
public class TrendReceiptModel implements Parcelable {
    public final String brandCategory;
    public final String brandId;
    public final String challengeId;
    public final String challengeDate;
    public final String units;
    public final String dateOfReceipt;
    public final String customer;
    public final String solutionPortfolio;
    public final List<DocumentItem> documents;
    public final String remarks;
    /**
     * Ids of attachments to delete; writeList stores each Integer with its type tag.
     */
    public final List<Integer> attachmentsToDelete;

    public TrendReceiptModel(String brandCategory, String brandId, String challengeId, String challengeDate,
                             String units, String dateOfReceipt, String customer, String solutionPortfolio,
                             List<DocumentItem> documents, String remarks, List<Integer> attachmentsToDelete) {
        this.brandCategory = brandCategory;
        this.brandId = brandId;
        this.challengeId = challengeId;
        this.challengeDate = challengeDate;
        this.units = units;
        this.dateOfReceipt = dateOfReceipt;
        this.customer = customer;
        this.solutionPortfolio = solutionPortfolio;
        this.documents = documents;
        this.remarks = remarks;
        this.attachmentsToDelete = attachmentsToDelete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandCategory);
        dest.writeString(brandId);
        dest.writeString(challengeId);
        dest.writeString(challengeDate);
        dest.writeString(units);
        dest.writeString(dateOfReceipt);
        dest.writeString(customer);
        dest.writeString(solutionPortfolio);
        // writeTypedList writes a count and then each item without its class name, so the reader
        // must pass DocumentItem.CREATOR; a null list is written as count -1.
        dest.writeTypedList(documents);
        dest.writeString(remarks);
        dest.writeList(attachmentsToDelete);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendReceiptModel> CREATOR = new Creator<TrendReceiptModel>() {
        @Override
        public TrendReceiptModel createFromParcel(Parcel in) {
            // Java evaluates these declarators left to right, so the reads follow the order of the
            // first eight writes in writeToParcel.
            String brandCategory = in.readString(), brandId = in.readString(), challengeId = in.readString(),
                    challengeDate = in.readString(), units = in.readString(), dateOfReceipt = in.readString(),
                    customer = in.readString(), solutionPortfolio = in.readString();
            ArrayList<DocumentItem> documents = in.createTypedArrayList(DocumentItem.CREATOR);
            String remarks = in.readString();
            // readList appends into an existing list, so an empty one is made first; a null list
            // written earlier comes back here as an empty one.
            ArrayList<Integer> attachmentsToDelete = new ArrayList<>();
            in.readList(attachmentsToDelete, Integer.class.getClassLoader());
            return new TrendReceiptModel(brandCategory, brandId, challengeId, challengeDate, units, dateOfReceipt,
                    customer, solutionPortfolio, documents, remarks, attachmentsToDelete);
        }

        @Override
        public TrendReceiptModel[] newArray(int size) {
            return new TrendReceiptModel[size];
        }
    };
}
