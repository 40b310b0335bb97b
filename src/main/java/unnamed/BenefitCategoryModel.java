package unnamed;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitCategoryModel {
    @SerializedName("results")
    public List<BenefitCategory> results;

    /**
     * Same keys as BenefitCategory plus credit and upload flag; an absent key leaves 0 or false.
     */
    public static class BenefitCategory {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("benefit_credit")
        public double benefitCredit;
        @SerializedName("benefit_receipt_upload_permitted")
        public boolean benefitReceiptUploadPermitted;
    }
}
