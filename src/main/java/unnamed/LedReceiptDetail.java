/*
 * Gson model of the receipt detail reply. Each Result describes one item and repeats the
 * receipt-wide image, number, date and remarks alongside the item's brand, model, amount and
 * units.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An LED receipt as profiles/api/receipts/?parent= returns it: one result per item, the receipt's
 * image, number, date and remarks on each, and each result's attachments.
 */
public class LedReceiptDetail {

    /**
     * Stays null when the reply has no results key.
     */
    @SerializedName("results")
    public List<Result> results;

    /**
     * Boxed types let a missing number stay null instead of reading as zero.
     */
    public static class Result {
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("img")
        public String img;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("receipt_number")
        public String receiptNumber;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;
        @SerializedName("approver_remarks")
        public String approverRemarks;
        @SerializedName("brand_category")
        public Integer brandCategory;
        @SerializedName("brand_category_name")
        public String brandCategoryName;
        @SerializedName("brand")
        public String brand;
        @SerializedName("brand_model")
        public String brandModel;
        @SerializedName("amount")
        public Double amount;
        @SerializedName("units")
        public Integer units;
        /**
         * Starts as an empty list, which stays in place when the key is absent, so callers can
         * loop over it without a null check in that case.
         */
        @SerializedName("attachments")
        public ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment> attachments = new ArrayList<>();
    }
}
