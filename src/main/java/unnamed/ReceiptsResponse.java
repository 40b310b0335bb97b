/*
 * Gson-mapped page of receipts that can also travel in a Parcel, with Receipt and
 * ReceiptAttachment nested in the same pattern. Each writeToParcel writes fields in a fixed order
 * and the matching Creator reads them back in that same order, so the two must change together. A
 * nullable Integer goes out as a presence int, 1 followed by the value or a lone 0, and a list
 * goes out as its size followed by each element's own writeToParcel. Equality and hashing cover
 * every field, with null equal to null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptsResponse implements Parcelable {
    /**
     * Raw Creator that rebuilds instances through ReceiptResponseCreator; the platform looks it up
     * by the CREATOR name.
     */
    public static final Parcelable.Creator CREATOR = new ReceiptResponseCreator();

    /**
     * Boxed so a missing count can stay null; parcelled with a presence flag.
     */
    @SerializedName("count")
    public Integer count;

    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    /**
     * Filled from the JSON key results; may be null, which writeToParcel records with a 0 flag.
     */
    @SerializedName("results")
    public ArrayList<Receipt> receipts;

    /**
     * A null next or previous throws from the Kotlin parameter check before any field is set;
     * count and receipts may be null.
     */
    public ReceiptsResponse(Integer count, String next, String previous, ArrayList<Receipt> receipts) {
        if (next == null) {
            Intrinsics.checkNotNullParameter(next, "next");
            throw null;
        }
        if (previous == null) {
            Intrinsics.checkNotNullParameter(previous, "previous");
            throw null;
        }
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.receipts = receipts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        Integer count = this.count;
        if (count != null) {
            parcel.writeInt(1);
            parcel.writeInt(count.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.next);
        parcel.writeString(this.previous);
        ArrayList<Receipt> receipts = this.receipts;
        if (receipts != null) {
            parcel.writeInt(1);
            // The size precedes the elements so the creator knows how many receipts to read.
            parcel.writeInt(receipts.size());
            for (Receipt receipt : receipts) {
                receipt.writeToParcel(parcel, 0);
            }
            // Returning here keeps the absent-list 0 below from being written after a present
            // list.
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * One receipt record; its parcel form nests a size-prefixed list of attachments written by
     * each attachment's own writeToParcel.
     */
    public static final class Receipt implements Parcelable {
        /**
         * Primitive, so it cannot be null and is parcelled with no presence flag.
         */
        @SerializedName("amount")
        public double amount;
        @SerializedName("attachments")
        public final ArrayList<ReceiptAttachment> attachments;

        @SerializedName("brand")
        public String brand;
        @SerializedName("brand_category")
        public Integer brandCategory;
        @SerializedName("brand_category_name")
        public String brandCategoryName;

        @SerializedName("brand_model")
        public String brandModel;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;

        @SerializedName("display")
        public String display;

        @SerializedName("img")
        public String img;

        @SerializedName("items_count")
        public Integer itemsCount;
        /**
         * Filled from the JSON key total_units despite the field name.
         */
        @SerializedName("total_units")
        public Integer totalPoint;

        /**
         * Boxed like the other Integer fields so it can be null; parcelled with a presence flag.
         */
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("receipt_number")
        public String receiptNumber;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("status")
        public Integer status;
        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("units")
        public Integer units;
        @SerializedName("updated")
        public String updated;

        @SerializedName("user_name")
        public String userName;

        /**
         * Parameters come in parcel order rather than field declaration order, and ReceiptCreator
         * passes them that way. A null img, display or thumbnail throws before any field is set;
         * the other reference arguments may be null.
         */
        public Receipt(Integer pk, String img, String display, String thumbnail, String userName, Integer status, String updated, String receiptNumber, String brand, String brandModel, Integer brandCategory, String brandCategoryName, double amount, Integer units, String dateOfReceipt, String remarks, Integer itemsCount, Integer totalPoint, ArrayList<ReceiptAttachment> attachments) {
            if (img == null) {
                Intrinsics.checkNotNullParameter(img, "img");
                throw null;
            }
            if (display == null) {
                Intrinsics.checkNotNullParameter(display, "display");
                throw null;
            }
            if (thumbnail == null) {
                Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
                throw null;
            }
            this.pk = pk;
            this.img = img;
            this.display = display;
            this.thumbnail = thumbnail;
            this.userName = userName;
            this.status = status;
            this.updated = updated;
            this.receiptNumber = receiptNumber;
            this.brand = brand;
            this.brandModel = brandModel;
            this.brandCategory = brandCategory;
            this.brandCategoryName = brandCategoryName;
            this.amount = amount;
            this.units = units;
            this.dateOfReceipt = dateOfReceipt;
            this.remarks = remarks;
            this.itemsCount = itemsCount;
            this.totalPoint = totalPoint;
            this.attachments = attachments;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
            // pk goes first, matching the first read in ReceiptCreator.
            Integer pk = this.pk;
            if (pk != null) {
                parcel.writeInt(1);
                parcel.writeInt(pk.intValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.img);
            parcel.writeString(this.display);
            parcel.writeString(this.thumbnail);
            parcel.writeString(this.userName);
            Integer status = this.status;
            if (status != null) {
                parcel.writeInt(1);
                parcel.writeInt(status.intValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.updated);
            parcel.writeString(this.receiptNumber);
            parcel.writeString(this.brand);
            parcel.writeString(this.brandModel);
            Integer brandCategory = this.brandCategory;
            if (brandCategory != null) {
                parcel.writeInt(1);
                parcel.writeInt(brandCategory.intValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.brandCategoryName);
            parcel.writeDouble(this.amount);
            Integer units = this.units;
            if (units != null) {
                parcel.writeInt(1);
                parcel.writeInt(units.intValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.dateOfReceipt);
            parcel.writeString(this.remarks);
            Integer itemsCount = this.itemsCount;
            if (itemsCount != null) {
                parcel.writeInt(1);
                parcel.writeInt(itemsCount.intValue());
            } else {
                parcel.writeInt(0);
            }
            Integer totalPoint = this.totalPoint;
            if (totalPoint != null) {
                parcel.writeInt(1);
                parcel.writeInt(totalPoint.intValue());
            } else {
                parcel.writeInt(0);
            }
            // No presence flag precedes the size, so attachments must be non-null when parcelling.
            parcel.writeInt(this.attachments.size());
            for (ReceiptAttachment receiptAttachment : this.attachments) {
                receiptAttachment.writeToParcel(parcel, 0);
            }
        }

        @Override
        public String toString() {
            // Lists all nineteen fields in constructor parameter order; nested attachments print
            // through ArrayList.toString and each attachment's toString.
            StringBuilder builder = AppUtils.newStringBuilder("Receipt(pk=");
            builder.append(pk);
            builder.append(", img=");
            builder.append(img);
            builder.append(", display=");
            builder.append(display);
            builder.append(", thumbnail=");
            builder.append(thumbnail);
            builder.append(", userName=");
            builder.append(userName);
            builder.append(", status=");
            builder.append(status);
            builder.append(", updated=");
            builder.append(updated);
            builder.append(", receiptNumber=");
            builder.append(receiptNumber);
            builder.append(", brand=");
            builder.append(brand);
            builder.append(", brandModel=");
            builder.append(brandModel);
            builder.append(", brandCategory=");
            builder.append(brandCategory);
            builder.append(", brandCategoryName=");
            builder.append(brandCategoryName);
            builder.append(", amount=");
            builder.append(amount);
            builder.append(", units=");
            builder.append(units);
            builder.append(", dateOfReceipt=");
            builder.append(dateOfReceipt);
            builder.append(", remarks=");
            builder.append(remarks);
            builder.append(", itemsCount=");
            builder.append(itemsCount);
            builder.append(", totalPoint=");
            builder.append(totalPoint);
            builder.append(", attachments=");
            builder.append(attachments);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public boolean equals(Object obj) {
            // Compares every field; amount uses Double.compare, so two NaN amounts are equal while
            // 0.0 and -0.0 are not, which matches the bit-based hash below.
            if (this != obj) {
                if (obj instanceof Receipt) {
                    Receipt receipt = (Receipt) obj;
                    if (!Intrinsics.areEqual(this.pk, receipt.pk) || !Intrinsics.areEqual(this.img, receipt.img) || !Intrinsics.areEqual(this.display, receipt.display) || !Intrinsics.areEqual(this.thumbnail, receipt.thumbnail) || !Intrinsics.areEqual(this.userName, receipt.userName) || !Intrinsics.areEqual(this.status, receipt.status) || !Intrinsics.areEqual(this.updated, receipt.updated) || !Intrinsics.areEqual(this.receiptNumber, receipt.receiptNumber) || !Intrinsics.areEqual(this.brand, receipt.brand) || !Intrinsics.areEqual(this.brandModel, receipt.brandModel) || !Intrinsics.areEqual(this.brandCategory, receipt.brandCategory) || !Intrinsics.areEqual(this.brandCategoryName, receipt.brandCategoryName) || Double.compare(this.amount, receipt.amount) != 0 || !Intrinsics.areEqual(this.units, receipt.units) || !Intrinsics.areEqual(this.dateOfReceipt, receipt.dateOfReceipt) || !Intrinsics.areEqual(this.remarks, receipt.remarks) || !Intrinsics.areEqual(this.itemsCount, receipt.itemsCount) || !Intrinsics.areEqual(this.totalPoint, receipt.totalPoint) || !Intrinsics.areEqual(this.attachments, receipt.attachments)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            Integer pk = this.pk;
            int attachmentsHash = 0;
            // Each step adds a field's hash, or 0 when null, then multiplies by 31, in equals
            // order.
            int result = (pk != null ? pk.hashCode() : 0) * 31;
            String img = this.img;
            result = (result + (img != null ? img.hashCode() : 0)) * 31;
            String display = this.display;
            result = (result + (display != null ? display.hashCode() : 0)) * 31;
            String thumbnail = this.thumbnail;
            result = (result + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31;
            String userName = this.userName;
            result = (result + (userName != null ? userName.hashCode() : 0)) * 31;
            Integer status = this.status;
            result = (result + (status != null ? status.hashCode() : 0)) * 31;
            String updated = this.updated;
            result = (result + (updated != null ? updated.hashCode() : 0)) * 31;
            String receiptNumber = this.receiptNumber;
            result = (result + (receiptNumber != null ? receiptNumber.hashCode() : 0)) * 31;
            String brand = this.brand;
            result = (result + (brand != null ? brand.hashCode() : 0)) * 31;
            String brandModel = this.brandModel;
            result = (result + (brandModel != null ? brandModel.hashCode() : 0)) * 31;
            Integer brandCategory = this.brandCategory;
            result = (result + (brandCategory != null ? brandCategory.hashCode() : 0)) * 31;
            String brandCategoryName = this.brandCategoryName;
            int brandCategoryNameHash = brandCategoryName != null ? brandCategoryName.hashCode() : 0;
            // amount is folded like Double.hashCode: the 64 bits XOR their upper half, then cast
            // to int; for 1.0 the bits 0x3FF0000000000000 give 0x3FF00000, that is 1072693248.
            long doubleToLongBits = Double.doubleToLongBits(this.amount);
            result = (((result + brandCategoryNameHash) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
            Integer units = this.units;
            result = (result + (units != null ? units.hashCode() : 0)) * 31;
            String dateOfReceipt = this.dateOfReceipt;
            result = (result + (dateOfReceipt != null ? dateOfReceipt.hashCode() : 0)) * 31;
            String remarks = this.remarks;
            result = (result + (remarks != null ? remarks.hashCode() : 0)) * 31;
            Integer itemsCount = this.itemsCount;
            result = (result + (itemsCount != null ? itemsCount.hashCode() : 0)) * 31;
            Integer totalPoint = this.totalPoint;
            result = (result + (totalPoint != null ? totalPoint.hashCode() : 0)) * 31;
            // attachments is hashed last through ArrayList.hashCode over each
            // ReceiptAttachment.hashCode, so equal lists give equal hashes.
            ArrayList<ReceiptAttachment> attachments = this.attachments;
            if (attachments != null) {
                attachmentsHash = attachments.hashCode();
            }
            return result + attachmentsHash;
        }

        /**
         * Attachment entry pairing a non-null attachment string with an int id; it parcels as that
         * string then the int.
         */
        public static final class ReceiptAttachment implements Parcelable {
            @SerializedName("attachment")
            public final String attachment;
            @SerializedName("id")
            public final int id;

            public ReceiptAttachment(String attachment, int id) {
                // Rejecting null here also makes ReceiptAttachmentCreator throw when the parcel
                // holds a null string.
                if (attachment == null) {
                    Intrinsics.checkNotNullParameter(attachment, "attachment");
                    throw null;
                }
                this.attachment = attachment;
                this.id = id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                if (parcel == null) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    throw null;
                }
                // The string must precede the int because the creator reads in that order.
                parcel.writeString(this.attachment);
                parcel.writeInt(this.id);
            }

            @Override
            public String toString() {
                StringBuilder builder = AppUtils.newStringBuilder("Docs(attachment=");
                builder.append(this.attachment);
                builder.append(", id=");
                // The label reads Docs; AppUtils.appendIntAndString receives the id and closing
                // text and returns the final string.
                return AppUtils.appendIntAndString(builder, this.id, ")");
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof ReceiptAttachment) {
                        ReceiptAttachment receiptAttachment = (ReceiptAttachment) obj;
                        // Equal only when the attachment strings match and the ids are the same
                        // int.
                        if (Intrinsics.areEqual(this.attachment, receiptAttachment.attachment) && this.id == receiptAttachment.id) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String attachment = this.attachment;
                // For attachment "a" (hash 97) and id 5 this gives 97*31+5 = 3012.
                return ((attachment != null ? attachment.hashCode() : 0) * 31) + this.id;
            }

            /**
             * Raw Creator; createFromParcel returns Object and callers cast the result.
             */
            public static final class ReceiptAttachmentCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel parcel) {
                    if (parcel == null) {
                        Intrinsics.checkNotNullParameter(parcel, "in");
                        throw null;
                    }
                    return new ReceiptAttachment(parcel.readString(), parcel.readInt());
                }

                @Override
                public final Object[] newArray(int size) {
                    // Sized array for the platform's typed-array reads; entries start null.
                    return new ReceiptAttachment[size];
                }
            }

            /**
             * Kept under the CREATOR name so the platform and ReceiptCreator can rebuild
             * attachments.
             */
            public static final Parcelable.Creator CREATOR = new ReceiptAttachmentCreator();
        }

        /**
         * Reverses Receipt.writeToParcel field by field, rebuilding nested attachments with
         * ReceiptAttachment.CREATOR.
         */
        public static final class ReceiptCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                int left;
                if (parcel == null) {
                    Intrinsics.checkNotNullParameter(parcel, "in");
                    throw null;
                }
                // A presence int of 0 means the value was null and no value int follows; otherwise
                // the next int is the value.
                Integer pk = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                String img = parcel.readString();
                String display = parcel.readString();
                String thumbnail = parcel.readString();
                String userName = parcel.readString();
                Integer status = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                String updated = parcel.readString();
                String receiptNumber = parcel.readString();
                String brand = parcel.readString();
                String brandModel = parcel.readString();
                Integer brandCategory = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                String brandCategoryName = parcel.readString();
                // Read between brandCategoryName and units, matching the write order.
                double amount = parcel.readDouble();
                Integer units = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                String dateOfReceipt = parcel.readString();
                String remarks = parcel.readString();
                Integer itemsCount = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                Integer totalPoint = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                // The size has no presence flag, so the list is never null after a round trip; a
                // negative size makes the ArrayList constructor throw.
                int size = parcel.readInt();
                // Pre-sizing to size only sets capacity; elements are added in the loop.
                ArrayList attachments = new ArrayList(size);
                // Counts size down to zero, reading one attachment per pass; for size 2 it reads
                // two entries as size goes 2, 1, 0 and then stops.
                while (true) {
                    left = size - 1;
                    if (size == 0) {
                        break;
                    }
                    // Each attachment is rebuilt from the shared parcel position, so this must
                    // follow totalPoint's read exactly.
                    attachments.add((ReceiptAttachment) ReceiptAttachment.CREATOR.createFromParcel(parcel));
                    size = left;
                }
                // Arguments go in the constructor's parcel order; a null img, display or thumbnail
                // read here makes the constructor throw.
                return new Receipt(pk, img, display, thumbnail, userName, status, updated, receiptNumber, brand, brandModel, brandCategory, brandCategoryName, amount, units, dateOfReceipt, remarks, itemsCount, totalPoint, attachments);
            }

            @Override
            public final Object[] newArray(int size) {
                return new Receipt[size];
            }
        }

        /**
         * Required under the CREATOR name; ReceiptResponseCreator uses it for each receipt in the
         * list.
         */
        public static final Parcelable.Creator CREATOR = new ReceiptCreator();
    }

    /**
     * Rebuilds a ReceiptsResponse in writeToParcel's order, turning a 0 receipts flag back into a
     * null list.
     */
    public static final class ReceiptResponseCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            ArrayList receipts;
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                throw null;
            }
            // 0 means count was null; otherwise the following int is the count.
            Integer count = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            String next = parcel.readString();
            String previous = parcel.readString();
            // The receipts flag matches the 1 or 0 written before the list; only a nonzero flag is
            // followed by a size.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                receipts = new ArrayList(size);
                // Same count-down as ReceiptCreator: exactly size receipts are read, none for 0.
                while (true) {
                    int left = size - 1;
                    if (size == 0) {
                        break;
                    }
                    // Each receipt consumes its own fields and its nested attachment list before
                    // the next begins.
                    receipts.add((Receipt) Receipt.CREATOR.createFromParcel(parcel));
                    size = left;
                }
            } else {
                receipts = null;
            }
            // A null next or previous read from the parcel makes this constructor throw.
            return new ReceiptsResponse(count, next, previous, receipts);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ReceiptsResponse[size];
        }
    }

    /**
     * A no-argument instance holds count 0, empty next and previous strings, and a null receipts
     * list.
     */
    public ReceiptsResponse() {
        this(0, "", "", null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReceiptsResponse) {
                ReceiptsResponse receiptsResponse = (ReceiptsResponse) obj;
                if (!Intrinsics.areEqual(this.count, receiptsResponse.count) || !Intrinsics.areEqual(this.next, receiptsResponse.next) || !Intrinsics.areEqual(this.previous, receiptsResponse.previous) || !Intrinsics.areEqual(this.receipts, receiptsResponse.receipts)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // The label reads LedAllReceiptResponseModel rather than the class name; receipts print
        // through ArrayList.toString and each Receipt.toString.
        StringBuilder builder = AppUtils.newStringBuilder("LedAllReceiptResponseModel(count=");
        builder.append(this.count);
        builder.append(", next=");
        builder.append(this.next);
        builder.append(", previous=");
        builder.append(this.previous);
        builder.append(", receipts=");
        builder.append(this.receipts);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Null fields add 0; with count 1 and all else null the result is 1*31*31*31 = 29791.
        Integer count = this.count;
        int result = (count != null ? count.hashCode() : 0) * 31;
        String next = this.next;
        result = (result + (next != null ? next.hashCode() : 0)) * 31;
        String previous = this.previous;
        result = (result + (previous != null ? previous.hashCode() : 0)) * 31;
        // receipts hashes through ArrayList.hashCode, so the order of receipts affects the value.
        ArrayList<Receipt> receipts = this.receipts;
        return result + (receipts != null ? receipts.hashCode() : 0);
    }
}
