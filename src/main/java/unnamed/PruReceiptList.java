/*
 * Gson model of a list of PRU claims. Results holds one Benefit per claim, each with its
 * dependent, a nested benefit type with its own category object, receipt details, remarks and
 * attachments.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
public class PruReceiptList {
    @SerializedName("results")
    public ArrayList<Benefit> results;

    /** One PRU claim as the list gives it. */
    public static class Benefit {
        @SerializedName("pk")
        public int pk;
        @SerializedName("status")
        public int status;
        @SerializedName("dependent")
        public Dependent dependent;
        @SerializedName("benefit_type")
        public BenefitType benefitType;
        /**
         * A plain string, separate from the id-and-name category object that BenefitType carries
         * under benefit_category_new.
         */
        @SerializedName("benefit_category")
        public String benefitCategory;
        @SerializedName("benefit_description")
        public String benefitDescription;
        @SerializedName("receipt_number")
        public String receiptNumber;
        /**
         * Read as a double, so a fractional amount such as 12.5 keeps its decimals.
         */
        @SerializedName("amount")
        public double amount;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("display")
        public String display;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("approver_remarks")
        public String approverRemarks;
        @SerializedName("updated")
        public String updated;
        @SerializedName("attachments")
        public ArrayList<PruAttachment> attachments;

        public static class BenefitType {
            @SerializedName("plan_name")
            public String planName;
            /**
             * Arrives as an object with id and name, not as text like the claim's own
             * benefitCategory.
             */
            @SerializedName("benefit_category_new")
            public BenefitCategory benefitCategoryNew;

            public static class BenefitCategory {
                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;
            }
        }
    }
}
