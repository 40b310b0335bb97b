package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A special deal of the rewards catalogue: from the lowest points of its rewards; redeemable when
 * the user's remaining points reach them. A deal with a url has a web page.
 */
public class RewardDeal {

    @SerializedName("pk")
    public int pk;

    @SerializedName("name")
    public String name;

    /**
     * Lowest points among the deal's rewards; also picks the plural form when shown.
     */
    @SerializedName("points")
    public int points;

    @SerializedName("redeemable")
    public boolean redeemable;

    /**
     * A null or blank url means no web page, and the deal then opens its reward list.
     */
    @SerializedName("url")
    public String url;
}
