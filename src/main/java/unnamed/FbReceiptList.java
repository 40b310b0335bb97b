/*
 * Gson fills this from the receipts answer. Each ReceiptInfo carries one receipt's state, amounts,
 * remarks and attachments exactly as the server sends them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model of RestInterface.getFBReceipts: the user's UMW/Flexi benefit receipts.
 */
public class FbReceiptList {
    /**
     * The receipts of this answer, in the server's order.
     */
    @SerializedName("results")
    public ArrayList<ReceiptInfo> results;

    /** One benefit receipt of the list. */
    public static class ReceiptInfo {
        @SerializedName("pk")
        public int pk;
        /**
         * The status comes as a number; this class does not map it to a meaning.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("receipt_number")
        public String receiptNumber;
        @SerializedName("benefit_description")
        public String benefitDescription;
        @SerializedName("benefit_category")
        public String benefitCategory;
        @SerializedName("benefit_type")
        public BenefitType benefitType;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;
        /**
         * A decimal amount; a missing key leaves it at 0.
         */
        @SerializedName("amount")
        public double amount;
        @SerializedName("remarks")
        public String remarks;
        /**
         * The JSON key approver_remarks lands in a field with a different name, approveComments.
         */
        @SerializedName("approver_remarks")
        public String approveComments;
        @SerializedName("display")
        public String display;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("updated")
        public String updated;
        /**
         * The files stored with the receipt; absent in the JSON means null here.
         */
        @SerializedName("attachments")
        public ArrayList<ReceiptAttachment> attachments;
    }
}
