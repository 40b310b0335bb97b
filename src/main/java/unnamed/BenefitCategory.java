package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One UMW/Flexi benefit category of RestInterface.getBenefitCategory.
 */
public class BenefitCategory {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
