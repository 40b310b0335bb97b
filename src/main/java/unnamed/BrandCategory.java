package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A brand category of finance/api/brand_categories/.
 */
public class BrandCategory {

    /**
     * Integer, not int: it stays null when the JSON has no pk.
     */
    @SerializedName("pk")
    public Integer pk;

    @SerializedName("name")
    public String name;
}
