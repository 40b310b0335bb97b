package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An outlet where a reward is redeemed (the reward detail's "outlets"), as the outlet popup of
 * RewardDetailActivity lists it.
 */
public class RewardLocation {

    /**
     * The server's pk, kept as a String; Gson reads a JSON number into it as text.
     */
    @SerializedName("pk")
    public String outletId;

    @SerializedName("code")
    public String outletCode;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    /**
     * 0.0 when the key is missing.
     */
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
