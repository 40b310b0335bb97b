package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response model used inside other answers; its fields come in with the screens that use them.
 * The rewards list shows a reward's name, points and merchant; its redemption type picks the detail
 * screen that a tap opens.
 */
public class Reward {

    @SerializedName("pk")
    public int pk;

    @SerializedName("name")
    public String name;

    @SerializedName("points")
    public int points;

    @SerializedName("merchant_name")
    public String merchantName;

    /**
     * Gson leaves false when the key is missing.
     */
    @SerializedName("redeemable")
    public boolean redeemable;

    /**
     * Passed through to RewardzDetailActivity.createIntent to pick the detail screen.
     */
    @SerializedName("redemption_type")
    public String redemptionType;

    @SerializedName("thumbnail_img_url")
    public String thumbnailUrl;
}
