/*
 * Gson-mapped model of a paged receipt listing: a total count, next and previous page values, and
 * a list of ReceiptResult rows. Each row carries amounts, dates, customer and uploader details,
 * plus nested Attachment and ClaimFlow lists. Several row fields are bound to JSON keys that
 * differ from their Java names. Every class here defines value equality, a matching 31-based hash
 * and a readable toString, so two responses are equal when all nested lists hold equal elements in
 * the same order. Attachment can also cross component boundaries as a Parcelable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ReceiptDetailsResponse {

    /**
     * This is a primitive, so a missing or null count key leaves 0.
     */
    @SerializedName("count")
    public int count;

    /**
     * Typed Object, so Gson keeps whatever JSON arrives: a string stays a String, a number becomes
     * a Double, an object becomes a map, and null stays null.
     */
    @SerializedName("next")
    public Object next;

    @SerializedName("previous")
    public Object previous;

    /**
     * Stays null when the key is absent, and equals never treats a null list as equal to an empty
     * one.
     */
    @SerializedName("results")
    public List<ReceiptResult> results;

    /**
     * One receipt row. Its equals, hashCode and toString all walk the fields in one shared order
     * that starts with amount, not in declaration order.
     */
    public static final class ReceiptResult {

        /**
         * Bound to the JSON key date_of_receipt and kept as raw text, with no date parsing.
         */
        @SerializedName("date_of_receipt")
        public String activityDate;

        /**
         * A double, which equals compares through Double.compare rather than ==.
         */
        @SerializedName("amount")
        public double amount;

        @SerializedName("attachments")
        public List<Attachment> attachments;

        @SerializedName("brand_model")
        public String brandModel;

        /**
         * Filled from the JSON key brand, so the Java name does not match the wire name.
         */
        @SerializedName("brand")
        public String category;

        @SerializedName("challenge_date")
        public String challengeDate;

        @SerializedName("challenge_id")
        public String challengeId;

        @SerializedName("claim_flow")
        public List<ClaimFlow> claimFlow;

        @SerializedName("created")
        public String created;

        /**
         * A boxed Integer, so an absent or null key stays null rather than becoming 0 as the int
         * fields do.
         */
        @SerializedName("customer")
        public Integer customer;

        @SerializedName("customer_name")
        public String customerName;

        @SerializedName("display")
        public String display;

        /**
         * A list of Integer, so an entry may be null when the JSON array holds null.
         */
        @SerializedName("duplicates")
        public List<Integer> duplicates;

        @SerializedName("img")
        public String img;

        /**
         * As with the other int fields, an absent key leaves 0, which cannot be told apart from a
         * real zero.
         */
        @SerializedName("items_count")
        public int itemsCount;

        /**
         * Typed Object, so whatever JSON value arrives is kept in Gson's generic form.
         */
        @SerializedName("parent")
        public Object parent;

        @SerializedName("pk")
        public int pk;

        @SerializedName("receipt_number")
        public int receiptNumber;

        @SerializedName("remarks")
        public String remarks;

        /**
         * Also boxed, so null marks an absent value.
         */
        @SerializedName("solution_portfolio")
        public Integer solutionPortfolio;

        @SerializedName("status")
        public int status;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("total_units")
        public int totalUnits;

        @SerializedName("units")
        public int units;

        @SerializedName("updated")
        public String updated;

        @SerializedName("uploader_remarks")
        public String uploaderRemarks;

        /**
         * Holds the int from brand_category; userType below holds the text from
         * brand_category_name. Both use Java names that differ from the keys.
         */
        @SerializedName("brand_category")
        public int userTypeId;

        @SerializedName("brand_category_name")
        public String userType;

        @SerializedName("user_name")
        public String userName;

        /**
         * A file attachment reference that implements Parcelable by hand; both fields are final
         * and set only by the constructor.
         */
        public static final class Attachment implements Parcelable {

            /**
             * The Android runtime looks up this raw-typed creator by the name CREATOR when it
             * rebuilds instances from a Parcel.
             */
            public static final Parcelable.Creator CREATOR = new AttachmentCreator();

            @SerializedName("attachment")
            public final String attachment;

            @SerializedName("id")
            public final int id;

            public static final class AttachmentCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel in) {
                    // Reads the string and then the int, the same order writeToParcel writes them;
                    // swapping either side would misread the parcel.
                    return new Attachment(in.readString(), in.readInt());
                }

                @Override
                public final Object[] newArray(int size) {
                    // Allocates a typed array of the requested length, with every slot null.
                    return new Attachment[size];
                }
            }

            public Attachment(String attachment, int id) {
                this.attachment = attachment;
                this.id = id;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // This write order, attachment first and id second, must stay in step with
                // createFromParcel.
                parcel.writeString(attachment);
                parcel.writeInt(id);
            }

            @Override
            public int describeContents() {
                // Zero flags mean the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public boolean equals(Object o) {
                // Equal when identical, or when the other Attachment has the same attachment text
                // (nulls matching) and the same id.
                if (this != o) {
                    if (o instanceof Attachment) {
                        Attachment other = (Attachment) o;
                        if (Intrinsics.areEqual(this.attachment, other.attachment) && this.id == other.id) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = attachment;
                // Attachment "a" (hash 97) with id 2 gives 97*31 + 2 = 3009; a null attachment
                // contributes 0, leaving just the id.
                return ((str != null ? str.hashCode() : 0) * 31) + id;
            }

            @Override
            public String toString() {
                // Prints as Attachment(attachment=..., id=...).
                StringBuilder sb = AppUtils.newStringBuilder("Attachment(attachment=");
                sb.append(attachment);
                sb.append(", id=");
                return AppUtils.appendIntAndString(sb, id, ")");
            }
        }

        /**
         * One approval step in a receipt's claim flow, bound to JSON approver fields and compared
         * on every field.
         */
        public static final class ClaimFlow {

            /**
             * Bound to the plain JSON key date.
             */
            @SerializedName("date")
            public String approverActionDate;

            @SerializedName("approver_email")
            public String approverEmail;

            @SerializedName("approver_id")
            public String approverId;

            @SerializedName("approver_name")
            public String approverName;

            /**
             * Level arrives as text, so it is compared as a string, not a number.
             */
            @SerializedName("level")
            public String level;

            @SerializedName("remarks")
            public String remarks;

            @SerializedName("status")
            public int status;

            @Override
            public boolean equals(Object o) {
                // All six strings must match pairwise, with nulls equal to nulls, and status must
                // be the same int.
                if (this != o) {
                    if (o instanceof ClaimFlow) {
                        ClaimFlow other = (ClaimFlow) o;
                        if (Intrinsics.areEqual(this.approverActionDate, other.approverActionDate)
                                && Intrinsics.areEqual(this.approverEmail, other.approverEmail)
                                && Intrinsics.areEqual(this.approverId, other.approverId)
                                && Intrinsics.areEqual(this.approverName, other.approverName)
                                && Intrinsics.areEqual(this.level, other.level)
                                && Intrinsics.areEqual(this.remarks, other.remarks)
                                && this.status == other.status) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String actionDate = approverActionDate;
                int result = (actionDate != null ? actionDate.hashCode() : 0) * 31;
                String email = approverEmail;
                result = (result + (email != null ? email.hashCode() : 0)) * 31;
                String id = approverId;
                result = (result + (id != null ? id.hashCode() : 0)) * 31;
                String name = approverName;
                result = (result + (name != null ? name.hashCode() : 0)) * 31;
                String levelValue = level;
                result = (result + (levelValue != null ? levelValue.hashCode() : 0)) * 31;
                String remarksValue = remarks;
                // Each string folds in as (acc + hash)*31, with null counted as 0, and status is
                // added last; with every string null and status 3 the result is 3.
                return ((result + (remarksValue != null ? remarksValue.hashCode() : 0)) * 31) + status;
            }

            @Override
            public String toString() {
                // Prints ClaimFlow( followed by each field in declaration order.
                StringBuilder sb = AppUtils.newStringBuilder("ClaimFlow(approverActionDate=");
                sb.append(approverActionDate);
                sb.append(", approverEmail=");
                sb.append(approverEmail);
                sb.append(", approverId=");
                sb.append(approverId);
                sb.append(", approverName=");
                sb.append(approverName);
                sb.append(", level=");
                sb.append(level);
                sb.append(", remarks=");
                sb.append(remarks);
                sb.append(", status=");
                return AppUtils.appendIntAndString(sb, status, ")");
            }
        }

        @Override
        public boolean equals(Object o) {
            // Identity short-circuits; otherwise every field must match. Lists compare element by
            // element in order, so the equals of nested Attachment and ClaimFlow decides whether
            // lists match.
            if (this != o) {
                if (o instanceof ReceiptResult) {
                    ReceiptResult other = (ReceiptResult) o;
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // which keeps equals in step with the bit-based hash of amount.
                    if (Double.compare(this.amount, other.amount) == 0 && Intrinsics.areEqual(this.attachments, other.attachments) && Intrinsics.areEqual(this.category, other.category) && this.userTypeId == other.userTypeId && Intrinsics.areEqual(this.userType, other.userType) && Intrinsics.areEqual(this.brandModel, other.brandModel) && Intrinsics.areEqual(this.challengeDate, other.challengeDate) && Intrinsics.areEqual(this.challengeId, other.challengeId) && Intrinsics.areEqual(this.claimFlow, other.claimFlow) && Intrinsics.areEqual(this.created, other.created) && Intrinsics.areEqual(this.customer, other.customer) && Intrinsics.areEqual(this.customerName, other.customerName) && Intrinsics.areEqual(this.activityDate, other.activityDate) && Intrinsics.areEqual(this.display, other.display) && Intrinsics.areEqual(this.duplicates, other.duplicates) && Intrinsics.areEqual(this.img, other.img) && this.itemsCount == other.itemsCount && Intrinsics.areEqual(this.parent, other.parent) && this.pk == other.pk && this.receiptNumber == other.receiptNumber && Intrinsics.areEqual(this.remarks, other.remarks) && Intrinsics.areEqual(this.solutionPortfolio, other.solutionPortfolio) && this.status == other.status && Intrinsics.areEqual(this.thumbnail, other.thumbnail) && this.totalUnits == other.totalUnits && this.units == other.units && Intrinsics.areEqual(this.updated, other.updated) && Intrinsics.areEqual(this.uploaderRemarks, other.uploaderRemarks) && Intrinsics.areEqual(this.userName, other.userName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit pattern of amount into 32 bits by xoring its two halves. For
            // example, 1.0 has bits 0x3FF0000000000000, so it contributes 0x3FF00000 before the
            // first multiply by 31.
            long doubleToLongBits = Double.doubleToLongBits(amount);
            List<Attachment> list = attachments;
            // Each further field is added and then multiplied by 31, in the same order equals
            // checks them. Null objects add 0, ints add their own value, and int overflow simply
            // wraps.
            int hashCode = ((((((((((((((((((((((((((((((((((((((((((((((((((((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)) * 31) + (list != null ? list.hashCode() : 0)) * 31) + (category != null ? category.hashCode() : 0)) * 31) + userTypeId) * 31) + (userType != null ? userType.hashCode() : 0)) * 31) + (brandModel != null ? brandModel.hashCode() : 0)) * 31) + (challengeDate != null ? challengeDate.hashCode() : 0)) * 31) + (challengeId != null ? challengeId.hashCode() : 0)) * 31) + (claimFlow != null ? claimFlow.hashCode() : 0)) * 31) + (created != null ? created.hashCode() : 0)) * 31) + (customer != null ? customer.hashCode() : 0)) * 31) + (customerName != null ? customerName.hashCode() : 0)) * 31) + (activityDate != null ? activityDate.hashCode() : 0)) * 31) + (display != null ? display.hashCode() : 0)) * 31) + (duplicates != null ? duplicates.hashCode() : 0)) * 31) + (img != null ? img.hashCode() : 0)) * 31) + itemsCount) * 31) + (parent != null ? parent.hashCode() : 0)) * 31) + pk) * 31) + receiptNumber) * 31) + (remarks != null ? remarks.hashCode() : 0)) * 31) + (solutionPortfolio != null ? solutionPortfolio.hashCode() : 0)) * 31) + status) * 31) + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31) + totalUnits) * 31) + units) * 31) + (updated != null ? updated.hashCode() : 0)) * 31) + (uploaderRemarks != null ? uploaderRemarks.hashCode() : 0))) * 31;
            // userName is added after the final multiply, so it is the only term not scaled by 31.
            String str = userName;
            return hashCode + (str != null ? str.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The label reads Result( rather than ReceiptResult(, and amount is printed first.
            StringBuilder sb = AppUtils.newStringBuilder("Result(amount=");
            sb.append(amount);
            sb.append(", attachments=");
            sb.append(attachments);
            sb.append(", category=");
            sb.append(category);
            sb.append(", userTypeId=");
            sb.append(userTypeId);
            sb.append(", userType=");
            sb.append(userType);
            sb.append(", brandModel=");
            sb.append(brandModel);
            sb.append(", challengeDate=");
            sb.append(challengeDate);
            sb.append(", challengeId=");
            sb.append(challengeId);
            sb.append(", claimFlow=");
            sb.append(claimFlow);
            sb.append(", created=");
            sb.append(created);
            sb.append(", customer=");
            sb.append(customer);
            sb.append(", customerName=");
            sb.append(customerName);
            sb.append(", activityDate=");
            sb.append(activityDate);
            sb.append(", display=");
            sb.append(display);
            sb.append(", duplicates=");
            sb.append(duplicates);
            sb.append(", img=");
            sb.append(img);
            sb.append(", itemsCount=");
            sb.append(itemsCount);
            sb.append(", parent=");
            sb.append(parent);
            sb.append(", pk=");
            sb.append(pk);
            sb.append(", receiptNumber=");
            sb.append(receiptNumber);
            sb.append(", remarks=");
            sb.append(remarks);
            sb.append(", solutionPortfolio=");
            sb.append(solutionPortfolio);
            sb.append(", status=");
            sb.append(status);
            sb.append(", thumbnail=");
            sb.append(thumbnail);
            sb.append(", totalUnits=");
            sb.append(totalUnits);
            sb.append(", units=");
            sb.append(units);
            sb.append(", updated=");
            sb.append(updated);
            sb.append(", uploaderRemarks=");
            sb.append(uploaderRemarks);
            sb.append(", userName=");
            return AppUtils.appendTwoStrings(sb, userName, ")");
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal on identity, or when count, next, previous and results all match, with results
        // compared element by element in list order.
        if (this != o) {
            if (o instanceof ReceiptDetailsResponse) {
                ReceiptDetailsResponse other = (ReceiptDetailsResponse) o;
                if (this.count == other.count && Intrinsics.areEqual(this.next, other.next) && Intrinsics.areEqual(this.previous, other.previous) && Intrinsics.areEqual(this.results, other.results)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With count 2 and the other three fields null, this yields ((2*31)*31)*31 = 59582.
        int i = count * 31;
        Object nextValue = next;
        int withNext = (i + (nextValue != null ? nextValue.hashCode() : 0)) * 31;
        Object previousValue = previous;
        int withPrevious = (withNext + (previousValue != null ? previousValue.hashCode() : 0)) * 31;
        List<ReceiptResult> list = results;
        return withPrevious + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads TrendReceiptDetailsResponseModel(, not the class name.
        StringBuilder sb = AppUtils.newStringBuilder("TrendReceiptDetailsResponseModel(count=");
        sb.append(count);
        sb.append(", next=");
        sb.append(next);
        sb.append(", previous=");
        sb.append(previous);
        sb.append(", results=");
        return AppUtils.appendList(sb, results, ")");
    }
}
