/*
 * Receipt detail record filled from JSON by Gson through its SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and the nested UmwDetailCreator work
 * as a pair. The writer emits every field in one fixed order, nesting the benefit type and each
 * attachment through their own parcel code, and the creator reads them back in that same order
 * before calling the full constructor. equals and hashCode cover every field, including the
 * attachment list, so two details are equal only when all values match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public final class UmwReceiptDetail implements Parcelable {

    @SerializedName("receipt_number")
    public String receiptNumber;

    @SerializedName("date_of_receipt")
    public String dateOfReceipt;

    /**
     * Final and not null-checked by the constructor. writeToParcel calls size on it, so it must be
     * non-null when parcelled, while equals and hashCode accept null.
     */
    @SerializedName("attachments")
    public final ArrayList<ReceiptAttachment> attachments;

    /**
     * Parcelled as a double. Equality goes through Double.compare, so NaN equals NaN and 0.0
     * differs from -0.0.
     */
    @SerializedName("amount")
    public double amount;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("approver_remarks")
    public final String approveComments;

    @SerializedName("units")
    public int units;

    @SerializedName("pk")
    public int pk;

    @SerializedName("updated")
    public String updated;

    @SerializedName("created")
    public String created;

    // Not read from JSON (the Flexi code never reads it): a PRU claim carries an object here.
    @SerializedName("dependent")
    public transient String dependent;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("status")
    public int status;

    @SerializedName("display")
    public String display;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("benefit_category_id")
    public int benefitCategoryId;

    @SerializedName("img")
    public String img;

    @SerializedName("benefit_description")
    public String benefitDescription;

    @SerializedName("benefit_category_new")
    public String benefitCategoryNew;

    @SerializedName("benefit_category")
    public String benefitCategory;

    @SerializedName("user_full_name")
    public final String user_full_name;

    /**
     * Written inline by its own writeToParcel and read back by BenefitType.CREATOR with no null
     * marker, so it must be non-null to parcel; the constructor checks this.
     */
    @SerializedName("benefit_type")
    public BenefitType benefitType;

    /**
     * Declared with the raw Creator type, so an object read through this field comes back typed as
     * Object and needs a cast.
     */
    public static final Parcelable.Creator CREATOR = new UmwDetailCreator();

    public UmwReceiptDetail(int pk,
                            String img,
                            String display,
                            String thumbnail,
                            String userName,
                            String dependent,
                            int status,
                            String updated,
                            String created,
                            String receiptNumber,
                            String dateOfReceipt,
                            double amount,
                            int units,
                            String remarks,
                            BenefitType benefitType,
                            String benefitCategory,
                            int benefitCategoryId,
                            String benefitCategoryNew,
                            String benefitDescription,
                            String approveComments,
                            String user_full_name,
                            ArrayList<ReceiptAttachment> attachments) {

        // Each of these checks throws at once if its argument is null. remarks, benefitCategory,
        // benefitCategoryNew, benefitDescription and attachments are not checked and may be null.
        Intrinsics.checkNotNullParameter(img, "img");

        Intrinsics.checkNotNullParameter(display, "display");

        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");

        Intrinsics.checkNotNullParameter(userName, "userName");

        Intrinsics.checkNotNullParameter(dependent, "dependent");

        Intrinsics.checkNotNullParameter(updated, "updated");

        Intrinsics.checkNotNullParameter(created, "created");

        Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");

        Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");

        Intrinsics.checkNotNullParameter(benefitType, "benefitType");

        Intrinsics.checkNotNullParameter(approveComments, "approveComments");

        Intrinsics.checkNotNullParameter(user_full_name, "user_full_name");

        // The attachment list is stored as given, not copied, so later changes to the caller's
        // list show in this object.
        this.pk = pk;
        this.img = img;
        this.display = display;
        this.thumbnail = thumbnail;
        this.userName = userName;
        this.dependent = dependent;
        this.status = status;
        this.updated = updated;
        this.created = created;
        this.receiptNumber = receiptNumber;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.units = units;
        this.remarks = remarks;
        this.benefitType = benefitType;
        this.benefitCategory = benefitCategory;
        this.benefitCategoryId = benefitCategoryId;
        this.benefitCategoryNew = benefitCategoryNew;
        this.benefitDescription = benefitDescription;
        this.approveComments = approveComments;
        this.user_full_name = user_full_name;
        this.attachments = attachments;
    }

    /**
     * The write order here is a contract with UmwDetailCreator.createFromParcel. Inserting,
     * removing or reordering one write shifts every later read and garbles the rest of the object.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");

        dest.writeInt(this.pk);
        dest.writeString(this.img);
        dest.writeString(this.display);
        dest.writeString(this.thumbnail);
        dest.writeString(this.userName);
        dest.writeString(this.dependent);
        dest.writeInt(this.status);
        dest.writeString(this.updated);
        dest.writeString(this.created);
        dest.writeString(this.receiptNumber);
        dest.writeString(this.dateOfReceipt);
        dest.writeDouble(this.amount);
        dest.writeInt(this.units);
        // writeString accepts null, so unchecked strings such as remarks come back from a round
        // trip as null.
        dest.writeString(this.remarks);
        // Nested inline rather than through writeParcelable, so no class name is written and the
        // reader must know which type sits at this position.
        this.benefitType.writeToParcel(dest, 0);
        dest.writeString(this.benefitCategory);
        dest.writeInt(this.benefitCategoryId);
        dest.writeString(this.benefitCategoryNew);
        dest.writeString(this.benefitDescription);
        dest.writeString(this.approveComments);
        dest.writeString(this.user_full_name);
        ArrayList list = this.attachments;
        // A count comes before the items so the reader knows how many attachments to read; an
        // empty list writes just 0.
        dest.writeInt(list.size());
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
           ReceiptAttachment attachment = (ReceiptAttachment) iterator.next();
            attachment.writeToParcel(dest, 0);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals( Object other) {
        // Compares fields in constructor order and stops at the first difference.
        // Intrinsics.areEqual treats two nulls as equal, and the attachment lists compare element
        // by element in order, so the same attachments in a different order are not equal.
        if (this != other) {
            if (!(other instanceof UmwReceiptDetail)) {

                return false;
            } else {

                UmwReceiptDetail that = (UmwReceiptDetail) other;
                if (!(this.pk == that.pk)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.img, that.img)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.display, that.display)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.userName, that.userName)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.dependent, that.dependent)) {

                    return false;
                } else if (!(this.status == that.status)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.updated, that.updated)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.created, that.created)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.receiptNumber, that.receiptNumber)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.dateOfReceipt, that.dateOfReceipt)) {

                    return false;
                } else if (Double.compare(this.amount, that.amount) != 0) {

                    return false;
                } else if (!(this.units == that.units)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.remarks, that.remarks)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.benefitType, that.benefitType)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.benefitCategory, that.benefitCategory)) {

                    return false;
                } else if (!(this.benefitCategoryId == that.benefitCategoryId)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.benefitCategoryNew, that.benefitCategoryNew)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.benefitDescription, that.benefitDescription)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.approveComments, that.approveComments)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.user_full_name, that.user_full_name)) {

                    return false;
                } else if (!Intrinsics.areEqual(this.attachments, that.attachments)) {

                    return false;
                } else {

                    return true;
                }
            }
        } else {

            return true;
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in the same order as equals, with each null
        // reference counting as 0, so equal objects hash alike; for example, pk 2 starts the chain
        // at 62 before img's hash is added.
        int base = this.pk * 31;
        String str = this.img;
        int result = (base + (str != null ? str.hashCode() : 0)) * 31;
        str = this.display;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.thumbnail;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.userName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.dependent;
        result = ((result + (str != null ? str.hashCode() : 0)) * 31 + this.status) * 31;
        str = this.updated;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.created;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.receiptNumber;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.dateOfReceipt;
        result = result + (str != null ? str.hashCode() : 0);
        // amount is hashed through its raw bits folded into an int, which matches Double.compare
        // in equals; for example, 1.0 has bits 0x3FF0000000000000, giving 0x3FF00000.
        long amountBits = Double.doubleToLongBits(this.amount);
        result = ((result * 31 + (int) (amountBits ^ amountBits >>> 32)) * 31 + this.units) * 31;
        str = this.remarks;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        BenefitType type = this.benefitType;
        // Starts at 0 so a null attachment list adds nothing in the final step.
        int attachmentsHash = 0;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        str = this.benefitCategory;
        result = (result + (str != null ? str.hashCode() : 0)) * 31 + this.benefitCategoryId;
        result = result * 31;
        str = this.benefitCategoryNew;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.benefitDescription;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.approveComments;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.user_full_name;
        result = result + (str != null ? str.hashCode() : 0);
        ArrayList list = this.attachments;

        if (list != null) {
            attachmentsHash = list.hashCode();
        }

        return result * 31 + attachmentsHash;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order under the label UMWDetailResponseModel, with
        // null fields shown as "null" and attachments printed through each element's toString.
        StringBuilder builder = AppUtils.newStringBuilder("UMWDetailResponseModel(pk=").append(this.pk).append(", img=").append(this.img).append(", display=").append(this.display).append(", thumbnail=").append(this.thumbnail).append(", userName=").append(this.userName).append(", dependent=").append(this.dependent).append(", status=").append(this.status).append(", updated=").append(this.updated).append(", created=").append(this.created).append(", receiptNumber=").append(this.receiptNumber).append(", dateOfReceipt=").append(this.dateOfReceipt).append(", amount=").append(this.amount).append(", units=").append(this.units).append(", remarks=").append(this.remarks).append(", benefitType=").append(this.benefitType).append(", benefitCategory=").append(this.benefitCategory).append(", benefitCategoryId=").append(this.benefitCategoryId).append(", benefitCategoryNew=").append(this.benefitCategoryNew).append(", benefitDescription=").append(this.benefitDescription).append(", approveComments=").append(this.approveComments).append(", user_full_name=").append(this.user_full_name).append(", attachments=");
        builder.append(this.attachments).append(")");
        return builder.toString();
    }

    public static final class UmwDetailCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            // The reads must mirror writeToParcel's order exactly; readString returns null
            // wherever a null was written.
            Intrinsics.checkNotNullParameter(in, "in");

            int pk = in.readInt();
            String img = in.readString();
            String display = in.readString();
            String thumbnail = in.readString();
            String userName = in.readString();
            String dependent = in.readString();
            int status = in.readInt();
            String updated = in.readString();
            String created = in.readString();
            String receiptNumber = in.readString();
            String dateOfReceipt = in.readString();
            double amount = in.readDouble();
            int units = in.readInt();
            String remarks = in.readString();
            // Reads the nested benefit type in place, with no null marker, matching the inline
            // write.
            BenefitType benefitType = (BenefitType) BenefitType.CREATOR.createFromParcel(in);

            String benefitCategory = in.readString();
            int benefitCategoryId = in.readInt();
            String benefitCategoryNew = in.readString();
            String benefitDescription = in.readString();
            String approveComments = in.readString();
            String userFullName = in.readString();
            // writeToParcel never writes a negative count; a negative one would make the ArrayList
            // constructor throw IllegalArgumentException, and zero gives an empty list.
            int count = in.readInt();
            ArrayList attachments = new ArrayList(count);

            for (; count != 0; count--) {
                attachments.add((ReceiptAttachment) ReceiptAttachment.CREATOR.createFromParcel(in));
            }

            // Goes through the checking constructor, so a null read back for any checked field,
            // such as dependent, throws here rather than producing an object.
            return new UmwReceiptDetail(pk, img, display, thumbnail, userName, dependent, status, updated, created, receiptNumber, dateOfReceipt, amount, units, remarks, benefitType, benefitCategory, benefitCategoryId, benefitCategoryNew, benefitDescription, approveComments, userFullName, attachments);
        }

        @Override
        public final Object[] newArray(int size) {
            return new UmwReceiptDetail[size];
        }
    }
}
