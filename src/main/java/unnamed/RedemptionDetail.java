package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One redemption: the reward redeemed, its code and voucher status (a RedemptionStatus code), as
 * the wallet lists it and the redeemed-voucher screen shows it.
 */
public class RedemptionDetail {

    @SerializedName("pk")
    public int pk;

    @SerializedName("name")
    public String name;

    @SerializedName("points")
    public int points;

    @SerializedName("code")
    public String code;

    /**
     * A RedemptionStatus code from 0 to 3; a missing key leaves 0, which is NA.
     */
    @SerializedName("voucher_status")
    public int voucherStatus;

    @SerializedName("redemption_type")
    public String redemptionType;

    @SerializedName("display_img_url")
    public String imageUrl;

    @SerializedName("thumbnail_img_url")
    public String thumbnailUrl;

    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("valid_until")
    public String validUntil;

    @SerializedName("reward_description")
    public String rewardDescription;

    @SerializedName("website")
    public String website;

    @SerializedName("outlet_name")
    public String outletName;

    /**
     * A nested object; null when the answer has no contact_details.
     */
    @SerializedName("contact_details")
    public Contact contactDetails;

    /** The merchant's contact. */
    public static class Contact {
        @SerializedName("phone")
        public String phone;

        @SerializedName("email")
        public String email;
    }
}
