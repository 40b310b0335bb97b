/*
 * Parcelable request for uploading a receipt: a date, an image string, receipt items, document
 * items, a receipt number, remarks, and two lists of integer ids to delete. writeToParcel and
 * Creator.createFromParcel must agree field by field. Strings come first, and each list is written
 * as its size followed by its elements, so any change to one side needs the same change to the
 * other. equals, hashCode and toString all walk the same eight fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LedReceiptUploadRequestModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Creator();

    public final String img;

    /**
     * items is the only list the constructor lets through as null; writeToParcel would then throw
     * NullPointerException at its size() call.
     */
    public final List<LedReceiptItem> items;
    public final List<DocumentItem> documentItems;

    public final List<Integer> itemsToDelete;
    public final List<Integer> attachmentsToDelete;

    public final String receiptNumber;
    public final String remarks;

    public final String dateOfReceipt;

    /**
     * Reads the parcel in exactly the order writeToParcel writes it; any mismatch would shift
     * every later value.
     */
    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            // With a null parcel, checkNotNullParameter throws NullPointerException naming "in",
            // and the throw null after it only ends the branch.
            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "in");
                throw null;
            } else {
                String dateOfReceipt = in.readString();
                String img = in.readString();

                // Each list is prefixed by its element count. The loop counts down from that
                // number, so a count of 0 gives an empty list, while a negative count makes the
                // ArrayList constructor throw IllegalArgumentException. Each item is read by its
                // own CREATOR from the current parcel position.
                int itemsSize = in.readInt();
                ArrayList<LedReceiptItem> items = new ArrayList<>(itemsSize);
                while (itemsSize != 0) {
                    items.add((LedReceiptItem) LedReceiptItem.CREATOR.createFromParcel(in));
                    --itemsSize;
                }

                int documentItemsSize = in.readInt();
                ArrayList<DocumentItem> documentItems = new ArrayList<>(documentItemsSize);
                while (documentItemsSize != 0) {
                    documentItems.add((DocumentItem) DocumentItem.CREATOR.createFromParcel(in));
                    --documentItemsSize;
                }

                String receiptNumber = in.readString();

                String remarks = in.readString();

                // The first id list after remarks belongs to attachmentsToDelete, matching the
                // write order. The position, not the counter's name, is what pairs this count with
                // its list.
                int deleteItemSize = in.readInt();
                ArrayList<Integer> attachmentsToDelete = new ArrayList<>(deleteItemSize);
                while(deleteItemSize != 0) {
                    attachmentsToDelete.add(in.readInt());
                    deleteItemSize--;
                }

                int deleteDocumentSize = in.readInt();
                ArrayList<Integer> itemsToDelete = new ArrayList<>(deleteDocumentSize);
                while(deleteDocumentSize != 0) {
                    itemsToDelete.add(in.readInt());
                    deleteDocumentSize--;
                }

                // Arguments follow the constructor's parameter order, with attachmentsToDelete
                // before itemsToDelete, which differs from the order the fields are declared in.
                return new LedReceiptUploadRequestModel(dateOfReceipt, img, items, documentItems, receiptNumber, remarks, attachmentsToDelete, itemsToDelete);
            }
        }

        public final Object[] newArray(int size) {
            return new LedReceiptUploadRequestModel[size];
        }
    }

    /**
     * Rejects null for every argument except items, checking in parameter order, so the first null
     * one is named in the NullPointerException. Fields are assigned only after every check passes.
     */
    public LedReceiptUploadRequestModel(String dateOfReceipt, String img, List<LedReceiptItem> items, List<DocumentItem> documentItems, String receiptNumber, String remarks, List<Integer> attachmentsToDelete, List<Integer> itemsToDelete) {
        if (dateOfReceipt == null) {
            Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");
            throw null;
        } else if (img == null) {
            Intrinsics.checkNotNullParameter(img, "img");
            throw null;
        } else if (documentItems == null) {
            Intrinsics.checkNotNullParameter(documentItems, "documentItems");
            throw null;
        } else if (receiptNumber == null) {
            Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");
            throw null;
        } else if (remarks == null) {
            Intrinsics.checkNotNullParameter(remarks, "remarks");
            throw null;
        } else if (attachmentsToDelete == null) {
            Intrinsics.checkNotNullParameter(attachmentsToDelete, "attachmentsToDelete");
            throw null;
        } else if (itemsToDelete == null) {
            Intrinsics.checkNotNullParameter(itemsToDelete, "itemsToDelete");
            throw null;
        } else {
            this.dateOfReceipt = dateOfReceipt;
            this.img = img;
            this.items = items;
            this.documentItems = documentItems;
            this.receiptNumber = receiptNumber;
            this.remarks = remarks;
            this.attachmentsToDelete = attachmentsToDelete;
            this.itemsToDelete = itemsToDelete;
        }
    }

    /**
     * The flags argument is not forwarded; each element is written with 0. For example, two items
     * and no document items produce the int 2, two item bodies, then the int 0 before
     * receiptNumber.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        } else {
            parcel.writeString(this.dateOfReceipt);
            parcel.writeString(this.img);
            Collection collection = this.items;
            parcel.writeInt(collection.size());
            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                LedReceiptItem item = (LedReceiptItem) iterator.next();
                item.writeToParcel(parcel, 0);
            }

            collection = this.documentItems;
            parcel.writeInt(collection.size());
            iterator = collection.iterator();

            while (iterator.hasNext()) {
                DocumentItem documentItem = (DocumentItem) iterator.next();
                documentItem.writeToParcel(parcel, 0);
            }

            parcel.writeString(this.receiptNumber);
            parcel.writeString(this.remarks);

            // Ids are unboxed to int here, so a null entry in either id list throws
            // NullPointerException.
            parcel.writeInt(attachmentsToDelete.size());
            Iterator idIterator = attachmentsToDelete.iterator();
            while (idIterator.hasNext()) {
                int id = (Integer) idIterator.next();
                parcel.writeInt(id);
            }

            parcel.writeInt(itemsToDelete.size());
            idIterator = itemsToDelete.iterator();
            while (idIterator.hasNext()) {
                int id = (Integer) idIterator.next();
                parcel.writeInt(id);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal for the same reference, or for another LedReceiptUploadRequestModel whose eight fields
     * all pass Intrinsics.areEqual, which treats two nulls as equal. Lists compare element by
     * element through List.equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LedReceiptUploadRequestModel) {
                LedReceiptUploadRequestModel model = (LedReceiptUploadRequestModel) other;
                if (!Intrinsics.areEqual(this.dateOfReceipt, model.dateOfReceipt) || !Intrinsics.areEqual(this.img, model.img) || !Intrinsics.areEqual(this.items, model.items) || !Intrinsics.areEqual(this.documentItems, model.documentItems) || !Intrinsics.areEqual(this.receiptNumber, model.receiptNumber) || !Intrinsics.areEqual(this.remarks, model.remarks) || !Intrinsics.areEqual(this.attachmentsToDelete, model.attachmentsToDelete) || !Intrinsics.areEqual(this.itemsToDelete, model.itemsToDelete)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds the same fields as equals with multiplier 31, using 0 for a null field; with every
     * field null the result is 0. Objects that are equal therefore hash alike.
     */
    public int hashCode() {
        String text = this.dateOfReceipt;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.img;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        List list = this.items;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;

        list = this.documentItems;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        text = this.receiptNumber;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.remarks;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        list = this.attachmentsToDelete;

        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.itemsToDelete;
        return result + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        String prefix = "LedReceiptUploadRequestModel(dateOfReceipt=" + this.dateOfReceipt + ", img=" + this.img;
        return builder.append(prefix + ", items=" + this.items + ", documentItems=" + this.documentItems + ", receiptNumber=" + this.receiptNumber + ", remarks=" + this.remarks + ", attachmentsToDelete=" + this.attachmentsToDelete + ", itemsToDelete=" + itemsToDelete + ")").toString();
    }
}
