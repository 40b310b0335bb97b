package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The UMW/Flexi benefit plans of a category on a receipt date (RestInterface.getBenefitType).
 */
public class BenefitTypeList {
    @SerializedName("results")
    public ArrayList<BenefitType> results;
}
